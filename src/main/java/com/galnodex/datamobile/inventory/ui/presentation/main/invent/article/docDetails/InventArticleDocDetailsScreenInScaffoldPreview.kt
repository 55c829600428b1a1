/*
 * Wraps the full document-details screen preview inside the app scaffold.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails

import androidx.compose.runtime.Composable

import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import com.galnodex.datamobile.inventory.ui.base.view.AppScaffold

/**
 * This is a private extension on `PreviewHelper.PreviewHelperData`, so it can only be called with
 * that receiver in scope.
 */
@Composable
private fun PreviewHelper.PreviewHelperData.InventArticleDocDetailsScreenInScaffoldPreview() {
    AppScaffold(content = { InventArticleDocDetailsScreenPreview() })
}
