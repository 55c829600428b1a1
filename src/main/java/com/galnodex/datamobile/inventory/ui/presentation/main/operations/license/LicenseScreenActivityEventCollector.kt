/*
 * Listens to activity events and acts only on scanned barcodes. The scan arguments process the
 * barcode against the screen state and action handler, and then the bottom sheet is hidden.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.ui.base.view.ContentBottomSheetState
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.handler.LicenseActionHandler
import kotlinx.coroutines.flow.FlowCollector

/**
 * Передаёт отсканированный штрихкод экрану и скрывает нижнюю шторку.
 */
internal class LicenseScreenActivityEventCollector(
    private val screenState: LicenseScreenState,
    private val actionHandler: LicenseActionHandler,
    private val bottomSheetState: ContentBottomSheetState
) : FlowCollector<ActivityEvent> {
    override suspend fun emit(value: ActivityEvent) {
        // Every other event type is ignored and has no effect.
        if (value is ActivityEvent.BarcodeScanned) {
            value.barcodeArgs.value.onBarcodeScanned(
                screenState = screenState,
                actionHandler = actionHandler
            )
            // This runs after the barcode has been handed on, so the sheet closes only once that
            // handling returns.
            bottomSheetState.hide()
        }
    }
}
