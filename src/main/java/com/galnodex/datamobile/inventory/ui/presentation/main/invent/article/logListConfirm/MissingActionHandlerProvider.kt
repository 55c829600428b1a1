/*
 * Handler provider that never returns a handler: calling it always throws IllegalStateException,
 * with a message naming the handler type.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.handler.InventArticleLogListConfirmActionHandler

internal object MissingActionHandlerProvider :
    () -> InventArticleLogListConfirmActionHandler {
    override fun invoke(): InventArticleLogListConfirmActionHandler {
        error("No InventArticleLogListConfirmActionHandler provided")
    }
}
