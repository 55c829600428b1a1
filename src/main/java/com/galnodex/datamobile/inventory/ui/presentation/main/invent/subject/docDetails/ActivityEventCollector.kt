/*
 * Turns activity-level events into work for the subject document details screen. It is a
 * FlowCollector, so it receives each ActivityEvent from whatever flow it collects. Barcode,
 * RFID-finish and NFC events are wrapped in screen actions and passed to the action handler. Print
 * results skip the handler and go straight to the notification bus as a snackbar.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.handler.InventSubjectDocDetailsActionHandler

import kotlinx.coroutines.flow.FlowCollector

internal class ActivityEventCollector(
    private val actionHandler: InventSubjectDocDetailsActionHandler,
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider,
): FlowCollector<ActivityEvent> {

    override suspend fun emit(value: ActivityEvent) {
        // Only these four event kinds are acted on. Any other ActivityEvent falls into the empty
        // else branch and is dropped with no effect.
        when (value) {
            is ActivityEvent.BarcodeScanned -> actionHandler.handle(
                InventSubjectDocDetailsScreenAction.HandleBarcodeScan(value.barcodeArgs)
            )
            is ActivityEvent.Rfid.FinishInventory -> actionHandler.handle(
                InventSubjectDocDetailsScreenAction.HandleRfidRead(value.data)
            )
            is ActivityEvent.NfcRead -> actionHandler.handle(
                InventSubjectDocDetailsScreenAction.HandleNfcRead(value.nfcArgs)
            )
            is ActivityEvent.PrintResult -> {
                // The isSuccess flag picks both the style and the text. True gives a success
                // snackbar with the send-success string, and false gives a warning snackbar with
                // the send-failure string.
                notificationBus.showSnackbar(
                    if (value.isSuccess) SnackbarParams.bySuccess(
                        resourcesProvider.getString(R.string.notification_print_service_send_data_success)
                    ) else SnackbarParams.byWarning(
                        resourcesProvider.getString(R.string.notification_print_service_send_data_failure)
                    )
                )
            }

            else -> { }
        }
    }
}
