/*
 * Renders a design-time preview of InventArticleLogConfirmScreen with the default preview screen
 * state, inside the preview theme and app scaffold.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.view.AppScaffold

@Composable
@Preview
fun InventArticleLogConfirmScreenPreview() {
    AppThemePreview {
        AppScaffold {
            // getPreviewScreenState takes no arguments here, so its default content state applies,
            // unlike the loading preview.
            InventArticleLogConfirmScreen(
                "",
                InventArticleScanInfo(),
                viewModel = getPreviewViewModel(),
                screenState = getPreviewScreenState()
            )
        }
    }
}
