/*
 * Defines the screen state contract: a Compose snapshot list of filter items, and a suspend
 * handler that applies view model events.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

abstract class SubjectFilterItemsScreenState(

) : BaseScreenState() {
    sealed class NotificationEvent

    abstract val filterItems: SnapshotStateList<SubjectFilterItem>

    /**
     * Reports notifications through the supplied suspend callback rather than returning them.
     */
    abstract suspend fun handleEvent(
        event: SubjectFilterItemsViewModel.Event,
        notificationEvent: suspend (NotificationEvent) -> Unit
    )
}
