/*
 * Turns a click into a request to open the write-off selection by sending RequestSelectWriteOff to
 * the handler, and holds no state of its own.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.handler.InventArticleLogConfirmActionHandler

/**
 * Нажатие на кнопку открытия экрана выбора списания.
 */
internal class SelectWriteOffClick(
    private val actionHandler: InventArticleLogConfirmActionHandler
) : () -> Unit {
    override fun invoke() {
        actionHandler.handle(InventArticleLogConfirmScreenAction.RequestSelectWriteOff)
    }
}
