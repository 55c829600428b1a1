/*
 * Builds a copy of the current filter item with a new field and passes it to the view model's
 * changeFilterData.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter

import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectFilterField

internal class FilterByChangeHandler(
    private val viewModel: EditSubjectFilterItemViewModel,
    private val screenState: EditSubjectFilterItemScreenState,
) {
    /** Handle filter field change. */
    fun invoke(filterBy: SubjectFilterField) {
        // Only filterBy changes; the existing filterValue is carried over unchanged.
        val updatedItem = screenState.filterItem.copy(
            filterBy = filterBy,
        )
        viewModel.changeFilterData(updatedItem)
    }
}
