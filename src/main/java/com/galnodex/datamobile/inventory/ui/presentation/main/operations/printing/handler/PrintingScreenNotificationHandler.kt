/*
 * Turns printing-screen notification events into progress-indicator and error calls on the
 * notification bus. `handle` dispatches by event subtype. A failure closes the indicator and then
 * shows the error. Initialize and BarcodeScan events go to separate helpers: each helper opens an
 * indicator with a data-processing message on Started and closes it on every other outcome. Any
 * other notification is ignored.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.handler

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.PrintingScreenEvent

class PrintingScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider
) {
    suspend fun handle(event: PrintingScreenEvent.Notification) {
        when (event) {
            is PrintingScreenEvent.Notification.Fail -> {
                // Closing progress first means an indicator opened by an earlier Started event
                // does not stay on screen behind the error.
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }

            is PrintingScreenEvent.Notification.Initialize -> {
                handleInitializeNotificationEvent(event)
            }

            is PrintingScreenEvent.Notification.BarcodeScan -> {
                handleBarcodeScanNotificationEvent(event)
            }

            else -> Unit
        }
    }

    /**
     * Only Started opens the indicator. Finished and both multiple-barcode outcomes only close it,
     * so this handler shows nothing extra for multiple matches.
     */
    private suspend fun handleInitializeNotificationEvent(notificationEvent: PrintingScreenEvent.Notification.Initialize) {
        when (notificationEvent) {
            // The message is looked up through the resources provider on each Started event.
            PrintingScreenEvent.Notification.Initialize.Started ->
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.state_printing_screen_data_processing)
                    )
                )

            PrintingScreenEvent.Notification.Initialize.Finished ->
                notificationBus.hideProgress()

            is PrintingScreenEvent.Notification.Initialize.ManySubjectBarcodesFound ->
                notificationBus.hideProgress()

            is PrintingScreenEvent.Notification.Initialize.ManyArticleBarcodesFound ->
                notificationBus.hideProgress()
        }
    }

    /**
     * Follows the same open-on-Started, close-otherwise rule as initialization. It has four
     * closing outcomes, including FoundBoth.
     */
    private suspend fun handleBarcodeScanNotificationEvent(notificationEvent: PrintingScreenEvent.Notification.BarcodeScan) {
        when (notificationEvent) {
            // Reuses the initialization message string, so scanning and initialization show the
            // same progress text.
            PrintingScreenEvent.Notification.BarcodeScan.Started ->
                notificationBus.showProgress(
                    ProgressParams(
                        message = resourcesProvider.getString(R.string.state_printing_screen_data_processing)
                    )
                )

            PrintingScreenEvent.Notification.BarcodeScan.Finished ->
                notificationBus.hideProgress()

            is PrintingScreenEvent.Notification.BarcodeScan.ManySubjectsFound ->
                notificationBus.hideProgress()

            is PrintingScreenEvent.Notification.BarcodeScan.ManyArticlesFound ->
                notificationBus.hideProgress()

            is PrintingScreenEvent.Notification.BarcodeScan.FoundBoth ->
                notificationBus.hideProgress()
        }
    }
}
