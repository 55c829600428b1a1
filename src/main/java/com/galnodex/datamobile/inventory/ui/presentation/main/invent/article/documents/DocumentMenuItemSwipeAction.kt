/*
 * Runs a document menu entry picked from a swipe-revealed row. It first animates the row closed,
 * then sends the document and the chosen menu item to the action handler as a
 * DocumentMenuItemAction.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import com.galnodex.component.ui.element.rewealswipe.RevealSwipeState
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler.InventArticleDocumentsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view.InventArticleDocItemMenuItem

internal class DocumentMenuItemSwipeAction(
    private val state: RevealSwipeState,
    private val actionHandler: InventArticleDocumentsActionHandler,
    private val inventDoc: InventArticleDoc,
    private val menuItem: InventArticleDocItemMenuItem
) {
    suspend operator fun invoke() {
        // This suspend call returns before the handler runs, so the row is closed first.
        state.animatedClose()
        actionHandler.handle(
            InventArticleDocumentsScreenAction.DocumentMenuItemAction(
                doc = inventDoc,
                item = menuItem
            )
        )
    }

}
