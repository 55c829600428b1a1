package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import com.galnodex.datamobile.inventory.ui.base.view.AppScaffold

/** Preview lambdas used in InventSubjectDocDetailsScreen */
@Suppress("FunctionName")
internal object ComposableSingletons {

    internal object InventSubjectDocDetailsScreenKt {

        /**
         * rememberLazyListState keeps one scroll state for this lambda across recompositions, so
         * the preview content keeps its position.
         */
        internal val lambda_1 = @Composable {
            InventSubjectDocDetailsContent(
                getPreviewScreenState(),
                getPreviewViewModel(),
                rememberLazyListState()
            )
        }

        /**
         * The PreviewHelperData argument is ignored. This preview only wraps lambda_1 in
         * AppScaffold.
         */
        internal val lambda_2 = @Composable { _: PreviewHelper.PreviewHelperData ->
            AppScaffold(content = lambda_1)
        }

        internal val lambda_3 = @Composable {
            InventSubjectDocDetailsScreen(
                viewModel = getPreviewViewModel(),
                screenState = getPreviewScreenState()
            )
        }

        /**
         * Same wrapping as lambda_2, but around the whole screen instead of just its content.
         */
        internal val lambda_4 = @Composable { _: PreviewHelper.PreviewHelperData ->
            AppScaffold(content = lambda_3)
        }
    }
}
