/*
 * Supplies composable preview lambdas: one renders SubjectCardScreen with a fixed subject id plus
 * the preview view model and state, and the other passes that same lambda to AppScaffold as its
 * content.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card

import androidx.compose.runtime.Composable

import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import com.galnodex.datamobile.inventory.ui.base.view.AppScaffold

@Suppress("object_name")
internal object SubjectCardScreenPreviews {
    /**
     * Uses the screen's preview view model and preview state.
     */
    @JvmField
    val screen: @Composable () -> Unit = {
        SubjectCardScreen(
            subjectId = "subjectId",
            viewModel = getPreviewViewModel(),
            screenState = getPreviewScreenState()
        )
    }

    /**
     * Exposed as a static field rather than through a getter, just like screen above.
     */
    @JvmField
    val screenInScaffold: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
        AppScaffold(content = screen)
    }
}
