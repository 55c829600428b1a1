/*
 * Passes scanned barcodes to the owner book action handler as BarcodeScan actions, and only when
 * the screen is in select mode; every other activity event is dropped.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.handler.OwnerBookActionHandler
import kotlinx.coroutines.flow.FlowCollector

internal class OwnerBookBarcodeCollector(
    private val isSelectMode: Boolean,
    private val actionHandler: OwnerBookActionHandler
) : FlowCollector<ActivityEvent> {

    override suspend fun emit(value: ActivityEvent) {
        // The mode is fixed when the collector is built, so a change of mode needs a new
        // collector.
        if (value is ActivityEvent.BarcodeScanned && isSelectMode) {
            actionHandler.handle(
                OwnerBookScreenAction.BarcodeScan(
                    value.barcodeArgs
                )
            )
        }
    }
}
