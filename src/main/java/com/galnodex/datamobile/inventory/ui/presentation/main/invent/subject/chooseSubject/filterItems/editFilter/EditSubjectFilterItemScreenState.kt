package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

/**
 * Holds the filter item being edited; it changes only through the view model's events.
 */
abstract class EditSubjectFilterItemScreenState : BaseScreenState() {

    sealed class NotificationEvent {
        /** Save was refused because the value is empty. */
        object FilterValueIsEmpty : NotificationEvent()
    }

    abstract val filterItem: SubjectFilterItem

    /**
     * Applies a view-model event to the state; notificationEvent reports what the user should see.
     */
    abstract suspend fun handleEvent(
        event: EditSubjectFilterItemViewModel.Event,
        notificationEvent: suspend (NotificationEvent) -> Unit
    )
}
