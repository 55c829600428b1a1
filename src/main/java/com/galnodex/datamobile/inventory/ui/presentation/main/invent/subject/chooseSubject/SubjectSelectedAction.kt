/*
 * Turns a bottom-sheet list result into a plain callback. Each call launches a coroutine in the
 * given scope, which hides the sheet and then forwards the selected subject, if there is one.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.FlowListBottomSheetResult
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SubjectSelectedAction(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: AppBottomSheetState,
    private val onSubjectSelected: (Subject) -> Unit
) : (FlowListBottomSheetResult<Subject>) -> Unit {
    override fun invoke(result: FlowListBottomSheetResult<Subject>)  {
        // Returns at once. The hide and the forwarding happen later in the launched coroutine, and
        // they may not run if the scope is already cancelled.
        coroutineScope.launch { SubjectSelectedSuspend(bottomSheetState, result, onSubjectSelected).invoke() }
    }

}
