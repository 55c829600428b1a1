@file:JvmName("ArticleRfidsScreenStateKt")

package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Remember the state of the Article Rfids screen.
 *
 * @param articleId ID of the article
 */
@Composable
fun rememberArticleRfidsScreenState(
    articleId: String,
    state: ArticleRfidsScreenState.ContentState = ArticleRfidsScreenState.ContentState.USUAL
): ArticleRfidsScreenState = remember {
    // remember has no keys, so articleId or state passed on later compositions is ignored.
    ArticleRfidsScreenStateImpl(articleId, state)
}
