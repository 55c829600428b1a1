/*
 * Handles a promo email commit by launching the sheet hide on the given scope, then passing the
 * value on.
 */
package com.galnodex.datamobile.inventory.ui.presentation.license

import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PromoEmailCommitHandler(
    private val coroutineScope: CoroutineScope,
    private val onCommitClick: (String) -> Unit,
    private val bottomSheetState: AppBottomSheetState
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        coroutineScope.launch {
            hidePromoBottomSheet(bottomSheetState)
        }

        // Called right after launch returns, without waiting for the hide to finish.
        onCommitClick(value)
    }
}
