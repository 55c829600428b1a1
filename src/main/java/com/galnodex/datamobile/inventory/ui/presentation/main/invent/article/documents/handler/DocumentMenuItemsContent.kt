package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.domain.enums.DocListFilterStatus
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.bottom.InventArticleDocumentMenuItemsBottomSheetContent

internal class DocumentMenuItemsContent(
    private val filter: DocListFilterStatus,
    private val handler: InventArticleDocumentsScreenBottomSheetHandler,
    private val actionHandler: InventArticleDocumentsActionHandler,
    private val doc: InventArticleDoc
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Skip recomposition when inputs are unchanged
        if ((changed and 0xb) == 2 && composer.skipping) {
            // Skipping keeps the previously composed sheet content, so no new click action is
            // built.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    519446797,
                    changed,
                    -1,
                    "com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler.InventArticleDocumentsScreenBottomSheetHandler.showDocumentMenuItems.<anonymous> (InventArticleDocumentsScreenBottomSheetHandler.kt:260)"
                )
            }
            // The click callback is rebuilt on each composition and captures the current doc and
            // handlers.
            InventArticleDocumentMenuItemsBottomSheetContent(
                filter,
                handler.resourcesProvider,
                MenuItemClickAction(
                    handler,
                    actionHandler,
                    doc
                ),
                composer,
                64
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
