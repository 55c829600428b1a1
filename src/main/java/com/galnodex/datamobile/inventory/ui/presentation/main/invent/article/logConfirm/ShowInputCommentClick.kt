/*
 * Turns a click into the ShowInputComment action for the handler; being a () -> Unit, it can be
 * passed wherever a click lambda is expected.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.handler.InventArticleLogConfirmActionHandler

/**
 * Нажатие кнопки добавления комментария.
 */
internal class ShowInputCommentClick(
    private val actionHandler: InventArticleLogConfirmActionHandler
) : () -> Unit {
    override fun invoke() {
        actionHandler.handle(InventArticleLogConfirmScreenAction.ShowInputComment)
    }
}
