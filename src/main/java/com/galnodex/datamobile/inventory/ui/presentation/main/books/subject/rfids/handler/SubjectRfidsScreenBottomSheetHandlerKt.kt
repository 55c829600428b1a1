/*
 * Supplies a composable that builds a SubjectRfidsScreenBottomSheetHandler from a resources
 * provider, bottom-sheet state and coroutine scope, and remembers it across recompositions.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState

import kotlinx.coroutines.CoroutineScope

@Composable
fun rememberSubjectRfidsScreenBottomSheetHandler(
    resourcesProvider: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope
) = remember {
    // With no remember keys, this instance keeps the arguments from its first composition even if
    // new ones arrive.
    SubjectRfidsScreenBottomSheetHandler(
        resourcesProvider,
        bottomSheetState,
        coroutineScope
    )
}
