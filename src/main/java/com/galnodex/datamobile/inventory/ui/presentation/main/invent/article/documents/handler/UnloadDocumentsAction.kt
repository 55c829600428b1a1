/*
 * A no-argument callback object that sends UnloadDocuments for the list captured at construction,
 * directly within the caller's call, without hiding any sheet or launching a coroutine.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsScreenAction

internal class UnloadDocumentsAction(
    private val actionHandler: InventArticleDocumentsActionHandler,
    private val docs: List<InventArticleDoc>,
) : () -> Unit {
    override fun invoke() {
        actionHandler.handle(InventArticleDocumentsScreenAction.UnloadDocuments(docs))
    }
}
