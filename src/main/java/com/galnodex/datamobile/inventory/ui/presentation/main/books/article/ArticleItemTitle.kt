/*
 * Draws an article's title across the full width of a column and falls back to the article id when
 * the name is null.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.data.models.invent.article.Article

class ArticleItemTitle(private val item: Article) {
    /**
     * As a ColumnScope extension, this can only be called inside a Column.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        TitleText(
            text = item.name ?: item.id,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
