/*
 * Previews the whole document-details screen, built from the shared preview view model and screen
 * state.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails

import androidx.compose.runtime.Composable

@Composable
fun InventArticleDocDetailsScreenPreview() {
    InventArticleDocDetailsScreen(
        viewModel = previewViewModel,
        screenState = previewScreenState
    )
}
