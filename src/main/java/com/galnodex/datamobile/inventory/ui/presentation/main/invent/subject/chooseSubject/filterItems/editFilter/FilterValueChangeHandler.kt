/*
 * Builds a copy of the current filter item with only filterValue replaced, keeping filterBy, and
 * passes it to changeFilterData on the view model.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter

internal class FilterValueChangeHandler(
    private val viewModel: EditSubjectFilterItemViewModel,
    private val screenState: EditSubjectFilterItemScreenState,
) {
    /** Handle filter value change. */
    fun invoke(filterValue: String) {
        val updatedItem = screenState.filterItem.copy(
            filterValue = filterValue,
        )
        viewModel.changeFilterData(updatedItem)
    }
}
