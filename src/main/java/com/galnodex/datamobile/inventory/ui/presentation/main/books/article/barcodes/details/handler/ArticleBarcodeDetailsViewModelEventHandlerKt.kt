/*
 * Keeps one event handler for the whole composition. remember has no keys, so if a different
 * screenState is passed on a later recomposition, it is ignored and the first one stays in use.
 */
@file:JvmName("ArticleBarcodeDetailsViewModelEventHandlerKt")

package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.ArticleBarcodeDetailsScreenState

@Composable
fun rememberArticleBarcodeDetailsViewModelEventHandler(
    screenState: ArticleBarcodeDetailsScreenState
): ArticleBarcodeDetailsViewModelEventHandler {
    return remember {
        ArticleBarcodeDetailsViewModelEventHandler(screenState)
    }
}
