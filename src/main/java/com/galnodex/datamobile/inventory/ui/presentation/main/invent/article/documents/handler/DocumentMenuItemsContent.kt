/*
 * Renders the menu-items bottom-sheet content for one document under the given list filter. It
 * hands over the handler's resources provider and a MenuItemClickAction bound to the same handler,
 * action handler and doc, so choosing an item closes the sheet and routes the item with this
 * document to handleMenuClick.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

import androidx.compose.runtime.Composable

import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.domain.enums.DocListFilterStatus
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.bottom.InventArticleDocumentMenuItemsBottomSheetContent

internal class DocumentMenuItemsContent(
    private val filter: DocListFilterStatus,
    private val handler: InventArticleDocumentsScreenBottomSheetHandler,
    private val actionHandler: InventArticleDocumentsActionHandler,
    private val doc: InventArticleDoc
) {

    @Composable
    operator fun invoke() {
        InventArticleDocumentMenuItemsBottomSheetContent(
            filter,
            handler.resourcesProvider,
            MenuItemClickAction(
                handler,
                actionHandler,
                doc
            ),
        )
    }
}
