/*
 * Asks the screen's action handler to open one document by sending RequestOpenDoc for it.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler.InventArticleDocumentsActionHandler

internal class DocumentOpenAction(
    private val actionHandler: InventArticleDocumentsActionHandler,
    private val inventDoc: InventArticleDoc
) : () -> Unit {
    /**
     * Implements () -> Unit and does not suspend, so an instance can be passed directly as a click
     * callback.
     */
    override fun invoke() {
        actionHandler.handle(
            InventArticleDocumentsScreenAction.RequestOpenDoc(doc = inventDoc)
        )
    }
}
