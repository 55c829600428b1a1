/*
 * Opens the bottom menu for a document from its swipe row. The row is animated closed first, then
 * ShowDocumentMenu is sent with the document, the list's current filter and the bottom menu
 * entries.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import com.galnodex.component.ui.element.rewealswipe.RevealSwipeState
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.domain.enums.DocListFilterStatus
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler.InventArticleDocumentsActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.view.InventArticleDocItemMenuItem

internal class ShowDocumentMenuSwipeAction(
    private val state: RevealSwipeState,
    private val actionHandler: InventArticleDocumentsActionHandler,
    private val inventDoc: InventArticleDoc,
    private val filter: DocListFilterStatus,
    private val bottomMenuItems: List<InventArticleDocItemMenuItem>
) {
    suspend operator fun invoke() {
        // This call completes before the handler is called, so the menu is requested only after
        // the row has closed.
        state.animatedClose()
        actionHandler.handle(
            InventArticleDocumentsScreenAction.ShowDocumentMenu(
                doc = inventDoc,
                filter = filter,
                items = bottomMenuItems
            )
        )
    }
}
