/*
 * Feeds each view-model event to the view-model event handler along with two callbacks, one
 * routing navigation actions to the action handler and one routing notifications to the
 * notification handler. Navigation goes through ActionHandleReference, which calls emitHandle,
 * while notifications go through NotificationHandleReference.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.handler.InventArticleLogListConfirmActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.handler.InventArticleLogListConfirmScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.handler.InventArticleLogListConfirmViewModelEventHandler

import kotlinx.coroutines.flow.FlowCollector

internal class ViewModelEventCollector(
    private val viewModelEventHandler: InventArticleLogListConfirmViewModelEventHandler,
    private val actionHandler: InventArticleLogListConfirmActionHandler,
    private val notificationEventHandler: InventArticleLogListConfirmScreenNotificationHandler
) : FlowCollector<InventArticleLogListConfirmViewModel.Event> {
    override suspend fun emit(value: InventArticleLogListConfirmViewModel.Event) {
        // New callback wrappers are built for every emitted event; each holds only the handler it
        // wraps.
        viewModelEventHandler.handle(
            event = value,
            onNavigate = ActionHandleReference(this.actionHandler),
            onNotification = NotificationHandleReference(this.notificationEventHandler)
        )
    }
}

// Adapts the non-suspending action handler to a suspending callback
internal suspend fun emitHandle(
    handler: InventArticleLogListConfirmActionHandler,
    action: InventArticleLogListConfirmScreenAction
) {
    // ActionHandleReference.invoke is the only caller of this function in this code.
    handler.handle(action)
}
