/*
 * Fallback provider that throws IllegalStateException when called, so a screen that lacks an
 * action handler fails at first use instead of going on silently.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.handler.InventArticleLogConfirmActionHandler

object MissingActionHandlerProvider : () -> InventArticleLogConfirmActionHandler {
    override fun invoke(): InventArticleLogConfirmActionHandler {
        error("No InventArticleLogConfirmActionHandler provided")
    }
}
