/*
 * Holds the filter items in a Compose snapshot list and swaps its whole contents whenever the view
 * model sends a FilterItemsChanged event.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem

class SubjectFilterItemsScreenStateImpl(initialFilterItems: List<SubjectFilterItem>) : SubjectFilterItemsScreenState() {

    /**
     * Copied once from the constructor list; later changes arrive only through handleEvent.
     */
    override val filterItems: SnapshotStateList<SubjectFilterItem> = initialFilterItems.toMutableStateList()

    override suspend fun handleEvent(
        event: SubjectFilterItemsViewModel.Event,
        notificationEvent: suspend (NotificationEvent) -> Unit
    ) {
        when (event) {
            is SubjectFilterItemsViewModel.Event.FilterItemsChanged -> {
                // Clearing and re-adding keeps the same list object, so observers stay attached;
                // this branch never calls the notification callback.
                filterItems.clear()
                filterItems.addAll(event.filterItems)
            }
        }
    }

}
