/*
 * Callback run when the user picks a subjects filter; it passes the chosen value straight to the
 * view model's setFilter.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectsFilter

// Відпрацьовує зміну вибраного фільтру
internal class ChooseSubjectFilterSelected(
    private val viewModel: ChooseSubjectViewModel
) : Function1<SubjectsFilter, Unit> {
    override fun invoke(
        selectedFilter: SubjectsFilter
    ) {
        viewModel.setFilter(selectedFilter)
    }
}
