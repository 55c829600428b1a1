/*
 * Suspending helper that hides the bottom sheet and then passes the edited string result to the
 * commit callback.
 */
package com.galnodex.datamobile.inventory.ui.presentation.license

import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.EditValueBottomSheetResult

private suspend fun hideAndCommitRegistration(
    bottomSheetState: AppBottomSheetState,
    result: EditValueBottomSheetResult<String>,
    onCommit: (String) -> Unit
) {
    bottomSheetState.hide()
    // When the result data is null, nothing is committed, but the sheet is still hidden.
    result.data?.let { onCommit(it) }
}
