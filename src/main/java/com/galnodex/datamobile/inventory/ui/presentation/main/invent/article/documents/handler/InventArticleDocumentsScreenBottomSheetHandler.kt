package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.datamobile.inventory.core.handlers.failure.FailureHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents.InventArticleDocumentsScreenState
import kotlinx.coroutines.CoroutineScope

/**
 * Bundles what the bottom-sheet extension functions need. coroutineScope lets non-suspend click
 * callbacks launch the suspend hide and handle calls.
 */
public class InventArticleDocumentsScreenBottomSheetHandler(
    public val screenState: InventArticleDocumentsScreenState,
    public val resourcesProvider: ResourcesProvider,
    public val bottomSheetState: AppBottomSheetState,
    public val coroutineScope: CoroutineScope,
    public val failureHandler: FailureHandler
)

/**
 * remember has no keys, so the handler keeps the arguments from the first composition. Later,
 * different arguments are ignored while this call stays in composition.
 */
@Composable
public fun rememberInventArticleDocumentsScreenBottomSheetHandler(
    screenState: InventArticleDocumentsScreenState,
    resourcesProvider: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
    failureHandler: FailureHandler
): InventArticleDocumentsScreenBottomSheetHandler = remember {
    InventArticleDocumentsScreenBottomSheetHandler(
        screenState = screenState,
        resourcesProvider = resourcesProvider,
        bottomSheetState = bottomSheetState,
        coroutineScope = coroutineScope,
        failureHandler = failureHandler
    )
}
