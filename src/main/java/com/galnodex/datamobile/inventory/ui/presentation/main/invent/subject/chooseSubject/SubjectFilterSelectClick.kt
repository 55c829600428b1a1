/*
 * Click handler that makes one filter the selected value in the given Compose state.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import androidx.compose.runtime.MutableState

import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectsFilter

internal class SubjectFilterSelectClick(
    private val selectedItem: MutableState<SubjectsFilter>,
    private val filter: SubjectsFilter
) : Function0<Unit> {
    override fun invoke(
    ) {
        // Writing the state value causes composables that read this state to recompose.
        selectedItem.value = filter
    }
}
