/*
 * Collects activity events and turns each scanned barcode into a BarcodeScan action for the place
 * book action handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.handler.PlaceBookActionHandler

import kotlinx.coroutines.flow.FlowCollector

internal class PlaceBookBarcodeCollector(
    private val isSelectMode: Boolean,
    private val actionHandler: PlaceBookActionHandler
) : FlowCollector<ActivityEvent> {
    override suspend fun emit(value: ActivityEvent) {
        // isSelectMode is fixed when the collector is built, so outside select mode every scan,
        // like any other event, is ignored.
        if (value is ActivityEvent.BarcodeScanned && isSelectMode)
            actionHandler.handle(PlaceBookScreenAction.BarcodeScan(value.barcodeArgs))
    }
}
