/*
 * Builds an ArticleRfidsActionHandler from the view model and a block that takes the handler with
 * a bottom-sheet request, and keeps that one handler across recompositions.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.ArticleRfidsScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.ArticleRfidsViewModel

@Composable
fun rememberArticleRfidsActionHandler(
    viewModel: ArticleRfidsViewModel,
    block: (
        ArticleRfidsActionHandler,
        request: ArticleRfidsScreenEvent.BottomSheet
    ) -> Unit
) = remember {
    // remember has no keys, so a later viewModel or block passed here is ignored and the first
    // handler stays.
    ArticleRfidsActionHandler(viewModel, block)
}
