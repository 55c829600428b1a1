package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.handler.InventArticleLogListConfirmScreenNotificationHandler

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Here the target handle is itself suspending (its signature takes a Continuation), so invoke
 * calls it directly without an adapter.
 */
internal class NotificationHandleReference(
    receiver: Any
) : FunctionReferenceImpl(
    2,
    receiver,
    InventArticleLogListConfirmScreenNotificationHandler::class.java,
    "handle",
    "handle(Lcom/galnodex/datamobile/inventory/ui/presentation/main/invent/article/logListConfirm/InventArticleLogListConfirmScreenEvent\$Notification;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0
),
    suspend (InventArticleLogListConfirmScreenEvent.Notification) -> Unit {
    /**
     * The receiver must be a notification handler, or the cast fails on first call.
     */
    override suspend fun invoke(
        notification: InventArticleLogListConfirmScreenEvent.Notification
    ) {
        (receiver as InventArticleLogListConfirmScreenNotificationHandler).handle(notification)
    }
}
