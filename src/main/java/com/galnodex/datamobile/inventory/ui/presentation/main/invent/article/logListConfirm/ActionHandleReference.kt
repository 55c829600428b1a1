package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.handler.InventArticleLogListConfirmActionHandler

import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * Binds an action handler as receiver. The recorded signature is the non-suspending handle, so
 * invoke goes through emitHandle instead.
 */
internal class ActionHandleReference(
    receiver: Any
) : AdaptedFunctionReference(
    2,
    receiver,
    InventArticleLogListConfirmActionHandler::class.java,
    "handle",
    "handle(Lcom/galnodex/datamobile/inventory/ui/presentation/main/invent/article/logListConfirm/InventArticleLogListConfirmScreenAction;)V",
    4
),
    suspend (InventArticleLogListConfirmScreenAction) -> Unit {
    override suspend fun invoke(
        action: InventArticleLogListConfirmScreenAction
    ) {
        // Any receiver that is not an action handler throws ClassCastException here.
        emitHandle(this.receiver as InventArticleLogListConfirmActionHandler, action)
    }
}
