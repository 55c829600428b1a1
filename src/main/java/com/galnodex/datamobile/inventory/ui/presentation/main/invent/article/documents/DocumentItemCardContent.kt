/*
 * Fills a card column with the document's item content, stretched to full width.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc

internal class DocumentItemCardContent(
    private val inventDoc: InventArticleDoc
) {
    /**
     * As a ColumnScope extension, this can only be called where a ColumnScope receiver is in
     * scope.
     */
    @Composable
    fun ColumnScope.Content() {
        InventArticleDocItemContent(
            modifier = Modifier.fillMaxWidth(),
            inventDoc = inventDoc
        )
    }
}
