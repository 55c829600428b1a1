/*
 * Hides the bottom sheet, then passes the result's subject to the selection callback.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.FlowListBottomSheetResult
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject

internal class SubjectSelectedSuspend(
    private val bottomSheetState: AppBottomSheetState,
    private val result: FlowListBottomSheetResult<Subject>,
    private val onSubjectSelected: (Subject) -> Unit
) {
    suspend operator fun invoke() {
        bottomSheetState.hide()
        // A result without data is dropped after the sheet is hidden, so the callback only ever
        // gets a non-null subject.
        result.data?.let(onSubjectSelected)
    }

}
