package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import com.galnodex.datamobile.inventory.ui.base.view.AppScaffold

/** Preview lambdas used in InventSubjectDocDetailsScreen */
@Suppress("FunctionName")
internal object InventSubjectDocDetailsPreviews {

    internal object Screen {

        /**
         * rememberLazyListState keeps one scroll state for this lambda across recompositions, so
         * the preview content keeps its position.
         */
        internal val content = @Composable {
            InventSubjectDocDetailsContent(
                getPreviewScreenState(),
                getPreviewViewModel(),
                rememberLazyListState()
            )
        }

        /**
         * The PreviewHelperData argument is ignored. This preview only wraps content in
         * AppScaffold.
         */
        internal val contentInScaffold = @Composable { _: PreviewHelper.PreviewHelperData ->
            AppScaffold(content = content)
        }

        internal val screen = @Composable {
            InventSubjectDocDetailsScreen(
                viewModel = getPreviewViewModel(),
                screenState = getPreviewScreenState()
            )
        }

        /**
         * Same wrapping as contentInScaffold, but around the whole screen instead of just its content.
         */
        internal val screenInScaffold = @Composable { _: PreviewHelper.PreviewHelperData ->
            AppScaffold(content = screen)
        }
    }
}
