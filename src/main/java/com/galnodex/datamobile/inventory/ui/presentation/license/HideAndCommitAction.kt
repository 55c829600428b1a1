/*
 * Click handler that hides the bottom sheet in the given scope and then runs the commit callback.
 */
package com.galnodex.datamobile.inventory.ui.presentation.license

import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private data class HideAndCommitAction(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: AppBottomSheetState,
    private val onCommitClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // The commit callback waits until hide returns and is skipped if hide throws.
        coroutineScope.launch {
            bottomSheetState.hide()
            onCommitClick()
        }
    }
}
