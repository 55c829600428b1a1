/*
 * Renders a design-time preview of InventArticleLogConfirmScreen in its loading state, inside the
 * preview theme and the app scaffold.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.theme.preview.AppThemePreview
import com.galnodex.datamobile.inventory.ui.base.view.AppScaffold

@Preview
@Composable
fun InventArticleLogConfirmScreenLoadingPreview() {
    AppThemePreview {
        AppScaffold {
            // An empty string and a default InventArticleScanInfo fill the first two arguments;
            // contentState LOADING selects the loading state.
            InventArticleLogConfirmScreen(
                "",
                InventArticleScanInfo(),
                viewModel = getPreviewViewModel(),
                screenState = getPreviewScreenState(
                    contentState = InventArticleLogConfirmScreenState.ContentState.LOADING,
                )
            )
        }
    }
}
