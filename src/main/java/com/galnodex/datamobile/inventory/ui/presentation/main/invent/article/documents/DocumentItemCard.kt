/*
 * Wraps one document in an AppCardBox card; the card body is built by DocumentItemCardContent for
 * that same document.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import androidx.compose.runtime.Composable
import com.galnodex.component.ui.element.card.AppCardBox
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc

internal class DocumentItemCard(
    private val inventDoc: InventArticleDoc
) {
    @Composable
    operator fun invoke() {
        AppCardBox {
            with(DocumentItemCardContent(inventDoc)) {
                Content()
            }
        }
    }

}
