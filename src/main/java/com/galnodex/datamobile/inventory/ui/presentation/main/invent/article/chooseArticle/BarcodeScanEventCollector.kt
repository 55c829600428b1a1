/*
 * Listens to the activity-wide event stream and forwards only barcode scans to the article screen,
 * each as a BarcodeScanned action carrying the scan arguments.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.handler.ChooseArticleActionHandler
import kotlinx.coroutines.flow.FlowCollector

private class BarcodeScanEventCollector(private val actionHandler: ChooseArticleActionHandler) :
    FlowCollector<ActivityEvent> {
    override suspend fun emit(value: ActivityEvent) {
        // Any other activity event falls through with no effect.
        if (value is ActivityEvent.BarcodeScanned) {
            actionHandler.handle(ChooseArticleScreenAction.BarcodeScanned(value.barcodeArgs))
        }
    }
}
