/*
 * Reacts to activity events by passing a scanned barcode's value, with the screen state and action
 * handler, to onBarcodeScanned, and then hides the bottom sheet.
 */
package com.galnodex.datamobile.inventory.ui.presentation.welcome

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.ui.base.view.ContentBottomSheetState
import com.galnodex.datamobile.inventory.ui.presentation.welcome.handler.WelcomeActionHandler

import kotlinx.coroutines.flow.FlowCollector

internal class WelcomeActivityEventCollector(
    private val screenState: WelcomeScreenState,
    private val actionHandler: WelcomeActionHandler,
    private val bottomSheetState: ContentBottomSheetState,
) : FlowCollector<ActivityEvent> {
    override suspend fun emit(value: ActivityEvent) {
        // Every other activity event type is ignored.
        if (value is ActivityEvent.BarcodeScanned) {
            onBarcodeScanned(value.barcodeArgs.value, screenState, actionHandler)
            // This runs only after onBarcodeScanned returns, because the two suspend calls run one
            // after the other.
            bottomSheetState.hide()
        }
    }
}
