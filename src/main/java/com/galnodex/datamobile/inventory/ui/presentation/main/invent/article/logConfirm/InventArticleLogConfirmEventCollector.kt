/*
 * Collects view-model events from a flow and passes each one to the view-model event handler. With
 * each event it gives two callbacks: one sends an action to the action handler, and the other
 * sends a notification to the notification handler. The view-model event handler decides which
 * callback runs for a given event, or whether neither does. This collector only joins the three
 * handlers and keeps no state of its own.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.handler.InventArticleLogConfirmActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.handler.InventArticleLogConfirmScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.handler.InventArticleLogConfirmViewModelEventHandler

import kotlinx.coroutines.flow.FlowCollector

/**
 * Колектор событий [InventArticleLogConfirmViewModel].
 */
class InventArticleLogConfirmEventCollector(
    private val viewModelEventHandler: InventArticleLogConfirmViewModelEventHandler,
    private val actionHandler: InventArticleLogConfirmActionHandler,
    private val notificationEventHandler: InventArticleLogConfirmScreenNotificationHandler,
) : FlowCollector<InventArticleLogConfirmViewModel.Event> {

    override suspend fun emit(event: InventArticleLogConfirmViewModel.Event) {
        viewModelEventHandler.handle(
            event = event,
            actionEmitter = {
                actionHandler.handle(it)
            },
            notificationEmitter = {
                notificationEventHandler.handle(it)
            }
        )
    }
}
