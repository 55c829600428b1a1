/*
 * Turns a click into a request to show the article's images, built from the operation images and
 * the article id in the current screen state, and hands that request to the action handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm

import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.handler.InventArticleLogConfirmActionHandler

/**
 * Нажатие на кнопку открытия экрана с изображением номенклатуры, связанной с записью лога.
 */
internal class ShowArticleImagesClick(
    private val screenState: InventArticleLogConfirmScreenState,
    private val actionHandler: InventArticleLogConfirmActionHandler
) : () -> Unit {
    override fun invoke() {
        // If the detail, its article or the operation image list is null, the click does nothing
        // and no action is sent.
        val articleId = screenState.docDetail?.article?.id ?: return
        val operationImages = screenState.operationImages ?: return
        val action = InventArticleLogConfirmScreenAction.RequestShowArticleImages(
            images = operationImages,
            itemId = articleId,
            imageSource = ExchangeItemSource.OperationItem.InventArticleLog
        )
        actionHandler.handle(action)
    }
}
