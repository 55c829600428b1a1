/*
 * Builds and remembers the handler for the rfids screen's bottom sheet from a resources provider,
 * the sheet state and a coroutine scope.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState

import kotlinx.coroutines.CoroutineScope

@Composable
fun rememberArticleRfidsScreenBottomSheetHandler(
    resourcesProvider: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope
) = remember {
    // remember has no keys, so new arguments on recomposition do not replace the first handler.
    ArticleRfidsScreenBottomSheetHandler(
        resourcesProvider,
        bottomSheetState,
        coroutineScope
    )
}
