/*
 * Renders the document-details content as a Compose preview, using the shared preview screen state
 * and view model.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope

@Composable
fun InventArticleDocDetailsContentPreview() {
    // The coroutine scope and lazy list state are remembered, so they are kept across
    // recompositions of this preview.
    InventArticleDocDetailsContent(
        coroutineScope = rememberCoroutineScope(),
        screenState = previewScreenState,
        viewModel = previewViewModel,
        lazyListState = rememberLazyListState()
    )
}
