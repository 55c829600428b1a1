/*
 * Draws the full-width title of an article row and is called as a function inside a column. The
 * column scope is taken only to match that call shape; the title itself is the article name, or
 * its id when the name is null.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galnodex.component.ui.element.text.TitleText
import com.galnodex.datamobile.inventory.data.models.invent.article.Article

private class ArticleItemTitle(private val article: Article) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: ColumnScope) {
        // Articles without a name are shown by their id
        TitleText(
            text = article.name ?: article.id,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
