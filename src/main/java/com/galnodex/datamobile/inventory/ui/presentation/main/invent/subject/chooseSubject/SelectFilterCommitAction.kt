/*
 * Wraps a filter choice as a plain callback. Each call launches a coroutine in the given scope,
 * and that coroutine hides the sheet and then commits the filter.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectsFilter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SelectFilterCommitAction(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: AppBottomSheetState,
    private val onCommit: (SubjectsFilter) -> Unit
) : (SubjectsFilter) -> Unit {
    override fun invoke(selectedFilter: SubjectsFilter) {
        // The launch lets a caller that can't suspend start the suspending hide. Invoke returns
        // before the sheet is hidden or the filter is committed.
        coroutineScope.launch { SelectFilterCommitSuspend(bottomSheetState, onCommit, selectedFilter).invoke() }
    }

}
