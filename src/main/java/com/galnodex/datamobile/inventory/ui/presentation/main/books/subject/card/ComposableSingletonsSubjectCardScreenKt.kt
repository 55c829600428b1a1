package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card

import androidx.compose.runtime.Composable

import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import com.galnodex.datamobile.inventory.ui.base.view.AppScaffold

@Suppress("object_name")
internal object ComposableSingletonsSubjectCardScreenKt {
    /**
     * Uses the screen's preview view model and preview state.
     */
    @JvmField
    val lambda1: @Composable () -> Unit = {
        SubjectCardScreen(
            subjectId = "subjectId",
            viewModel = getPreviewViewModel(),
            screenState = getPreviewScreenState()
        )
    }

    /**
     * Declared with a PreviewHelperData receiver so it can be used where a preview body of that
     * type is expected.
     */
    @JvmField
    val lambda2: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
        AppScaffold(content = lambda1)
    }
}
