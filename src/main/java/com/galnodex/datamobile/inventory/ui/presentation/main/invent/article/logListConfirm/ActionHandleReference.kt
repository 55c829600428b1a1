package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.handler.InventArticleLogListConfirmActionHandler

/**
 * Binds an action handler as receiver. The handler's handle does not suspend, so invoke goes
 * through emitHandle.
 */
internal class ActionHandleReference(
    private val receiver: Any
) : suspend (InventArticleLogListConfirmScreenAction) -> Unit {
    override suspend fun invoke(
        action: InventArticleLogListConfirmScreenAction
    ) {
        // Any receiver that is not an action handler throws ClassCastException here.
        emitHandle(this.receiver as InventArticleLogListConfirmActionHandler, action)
    }
}
