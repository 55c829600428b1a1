/*
 * Preview of the article document details content shown inside AppScaffold, drawn with the preview
 * helper's data as receiver.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails

import androidx.compose.runtime.Composable

import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import com.galnodex.datamobile.inventory.ui.base.view.AppScaffold

@Composable
private fun PreviewHelper.PreviewHelperData.InventArticleDocDetailsContentInScaffoldPreview() {
    AppScaffold(content = { InventArticleDocDetailsContentPreview() })
}
