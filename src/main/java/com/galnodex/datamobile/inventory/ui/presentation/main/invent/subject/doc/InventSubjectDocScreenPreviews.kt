/*
 * Holds preview bodies, each run on PreviewHelper.PreviewHelperData, that draw
 * InventSubjectDocScreen with one fixed document id and a view model built from previewDoc; the
 * two differ only in the content state passed to the screen state.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper

internal object InventSubjectDocScreenPreviews {
    @JvmField
    val usual: @Composable PreviewHelper.PreviewHelperData.() -> kotlin.Unit = {
        InventSubjectDocScreen(
            docId = "123",
            viewModel = getPreviewViewModel(previewDoc),
            screenState = getPreviewScreenState(InventSubjectDocScreenState.ContentState.USUAL)
        )
    }

    /**
     * Same inputs as usual except LOADING, so the screen can be seen in its loading content state.
     */
    @JvmField
    val loading: @Composable PreviewHelper.PreviewHelperData.() -> kotlin.Unit = {
        InventSubjectDocScreen(
            docId = "123",
            viewModel = getPreviewViewModel(previewDoc),
            screenState = getPreviewScreenState(InventSubjectDocScreenState.ContentState.LOADING)
        )
    }
}
