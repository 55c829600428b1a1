/*
 * Hides the promo bottom sheet by delegating to the state's suspending hide.
 */
package com.galnodex.datamobile.inventory.ui.presentation.license

import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState

internal suspend fun hidePromoBottomSheet(bottomSheetState: AppBottomSheetState) {
    bottomSheetState.hide()
}
