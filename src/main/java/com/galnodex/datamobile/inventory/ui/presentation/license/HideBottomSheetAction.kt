/*
 * Click handler that launches a coroutine in the given scope to hide the bottom sheet, so a
 * non-suspending caller can trigger it.
 */
package com.galnodex.datamobile.inventory.ui.presentation.license

import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private data class HideBottomSheetAction(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: AppBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // invoke returns before hiding finishes.
        coroutineScope.launch { bottomSheetState.hide() }
    }
}
