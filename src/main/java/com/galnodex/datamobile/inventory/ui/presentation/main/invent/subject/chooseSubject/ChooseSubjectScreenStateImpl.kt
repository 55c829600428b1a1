/*
 * Keeps the Compose-observable state of the subject selection screen and changes it only in
 * response to ViewModel events. docId and filter are snapshot state with private setters, and
 * filterItems is a snapshot list, so composables that read them recompose on change. handleEvent
 * either updates this state or forwards failures and barcode-scan stages to the caller's
 * notificationEvent callback as NotificationEvent values.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectsFilter
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.ChooseSubjectViewModel.Event

class ChooseSubjectScreenStateImpl(
    initialDocId: String? = null,
) : ChooseSubjectScreenState() {

    /**
     * Only the constructor sets it; no event here changes it.
     */
    override var docId: String? by mutableStateOf(initialDocId)
        private set
    /**
     * Starts at ALL_DATA until a FilterChanged event arrives.
     */
    override var filter: SubjectsFilter by mutableStateOf(SubjectsFilter.ALL_DATA)
        private set
    override val filterItems = mutableStateListOf<SubjectFilterItem>()

    override suspend fun handleEvent(
        event: Event,
        notificationEvent: suspend (NotificationEvent) -> Unit,
    ) {
        when (event) {
            is Event.FilterChanged -> filter = event.filter
            is Event.FilterItemsChanged -> {
                // Clearing and refilling keeps the same list instance that observers hold; an
                // empty event list leaves it empty.
                filterItems.clear()
                filterItems.addAll(event.filterItems)
            }
            is Event.Failed -> notificationEvent(NotificationEvent.Failed(event.failure))
            is Event.ScanBarcode -> handleBarcodeScannedEvent(notificationEvent, event)
            is Event.ChooseBarcode -> {}
            is Event.SetResult -> {}
        }
    }

    private suspend fun handleBarcodeScannedEvent(
        notificationEvent: suspend (NotificationEvent) -> Unit,
        event: Event.ScanBarcode,
    ) {
        // Maps each scan stage one to one, for example InProcess becomes Loading.
        when (event) {
            Event.ScanBarcode.Finished -> {
                notificationEvent(NotificationEvent.ScanBarcode.Finished)
            }
            Event.ScanBarcode.InProcess -> {
                notificationEvent(NotificationEvent.ScanBarcode.Loading)
            }
            Event.ScanBarcode.SubjectNotFound -> {
                notificationEvent(NotificationEvent.ScanBarcode.SubjectNotFound)
            }
            is Event.ScanBarcode.ManySubjectsFound -> {}
        }
    }

}
