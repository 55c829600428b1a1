/*
 * Creates the screen state once and keeps it across recompositions. Because remember has no keys,
 * later changes to articleId or state are ignored.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.ArticleBarcodesScreenState.ContentState

@Composable
fun rememberArticleBarcodesScreenState(
    articleId: String,
    state: ContentState = ContentState.USUAL
): ArticleBarcodesScreenState =
    remember { ArticleBarcodesScreenStateImpl(articleId, state) }
