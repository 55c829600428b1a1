/*
 * Suspending callable that passes each screen action to the held action handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler.InventArticleDocumentsActionHandler

internal class DocumentsActionReference(
    private val handler: InventArticleDocumentsActionHandler
) {
    /**
     * It adds no filtering or reordering, so the handler alone decides what each action does.
     */
    suspend operator fun invoke(action: InventArticleDocumentsScreenAction) {
        handler.handle(action)
    }
}
