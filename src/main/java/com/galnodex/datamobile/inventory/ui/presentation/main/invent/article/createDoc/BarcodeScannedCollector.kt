/*
 * Turns scan events from the activity event flow into barcode screen actions for the
 * create-document action handler, one action per scanned barcode.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.handler.CreateArticleDocActionHandler
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector для обработки отсканированных штрих-кодов.
 */
class BarcodeScannedCollector(
    private val actionHandler: CreateArticleDocActionHandler,
) : FlowCollector<ActivityEvent> {
    override suspend fun emit(value: ActivityEvent) {
        // Any other activity event type is ignored without error.
        if (value is ActivityEvent.BarcodeScanned) {
            actionHandler.handle(
                CreateArticleDocScreenAction.BarcodeScanned(value.barcodeArgs)
            )
        }
    }
}
