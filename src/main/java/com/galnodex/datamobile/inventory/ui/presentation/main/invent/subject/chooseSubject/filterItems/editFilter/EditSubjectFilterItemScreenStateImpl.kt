package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem

class EditSubjectFilterItemScreenStateImpl(initialFilterItem: SubjectFilterItem) : EditSubjectFilterItemScreenState() {

    /** Backed by Compose state, so whatever reads the item recomposes when it is replaced. */
    override var filterItem: SubjectFilterItem by mutableStateOf(initialFilterItem)
        private set

    override suspend fun handleEvent(
        event: EditSubjectFilterItemViewModel.Event,
        notificationEvent: suspend (NotificationEvent) -> Unit
    ) {
        // Success is handled by the screen, which leaves with the saved item.
        when (event) {
            is EditSubjectFilterItemViewModel.Event.FilterChanged -> filterItem = event.filterItem
            EditSubjectFilterItemViewModel.Event.SaveFilter.FilterValueIsEmptyFail ->
                notificationEvent(NotificationEvent.FilterValueIsEmpty)
            is EditSubjectFilterItemViewModel.Event.SaveFilter.Success -> {}
        }
    }
}
