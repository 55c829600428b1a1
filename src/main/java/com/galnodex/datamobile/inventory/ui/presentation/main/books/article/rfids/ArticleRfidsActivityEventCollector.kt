/*
 * Listens to activity events and turns a finished RFID inventory into a request to show the bind
 * value of the first scanned tag.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids

import com.galnodex.datamobile.inventory.core.bus.ActivityEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.handler.ArticleRfidsActionHandler
import kotlinx.coroutines.flow.FlowCollector

class ArticleRfidsActivityEventCollector(
    private val actionHandler: ArticleRfidsActionHandler
) : FlowCollector<ActivityEvent> {

    override suspend fun emit(event: ActivityEvent) {
        if(event is ActivityEvent.Rfid.FinishInventory) {
            // Only the first ticket's epcId is used, and an empty ticket list or a null epcId
            // sends nothing.
            event.data.tickets.firstOrNull()?.epcId?.let { epcId ->
                actionHandler.handle(ArticleRfidsScreenAction.ShowBindRfidValue(epcId))
            }
        }
    }
}
