/*
 * Listens to activity-wide events, and when an RFID inventory finishes or an NFC read arrives,
 * asks the screen to show binding for the first ticket's EPC id; every other event is dropped.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.handler.SubjectRfidsActionHandler

import kotlinx.coroutines.flow.FlowCollector

class SubjectRfidsActivityEventCollector(private val actionHandler: SubjectRfidsActionHandler) :
    FlowCollector<ActivityEvent> {
    override suspend fun emit(event: ActivityEvent) {
        var rfidValue: String? = null
        when (event) {
            is ActivityEvent.Rfid.FinishInventory -> {
                // Only the first ticket is used; an empty ticket list or a null epcId gives null
                // and no action.
                rfidValue = event.data.tickets.firstOrNull()?.epcId
                rfidValue?.let {
                    actionHandler.handle(SubjectRfidsScreenAction.ShowBindRfidValue(it))
                }
            }

            is ActivityEvent.NfcRead -> {
                // Same rule as the inventory case: with two tickets read, only the first one's
                // epcId is offered.
                rfidValue = event.nfcArgs.tickets.firstOrNull()?.epcId
                rfidValue?.let {
                    actionHandler.handle(SubjectRfidsScreenAction.ShowBindRfidValue(it))
                }
            }

            else -> {
                // Ignore
            }
        }
    }
}
