/*
 * Hides the bottom sheet, and only after that hands the selected filter to the commit callback.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectsFilter

internal class SelectFilterCommitSuspend(
    private val bottomSheetState: AppBottomSheetState,
    private val onCommit: (SubjectsFilter) -> Unit,
    private val selectedFilter: SubjectsFilter
) {

    suspend operator fun invoke() {
        bottomSheetState.hide()
        // Hide suspends, so this runs only after hide returns; if hide throws, the filter is never
        // committed.
        onCommit(selectedFilter)
    }

}
