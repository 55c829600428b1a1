/*
 * Wraps showSelectFilterBottomSheet in a suspend function that passes every argument through
 * unchanged, renaming only onCommitFilter to onCommit.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectsFilter
import com.galnodex.datamobile.inventory.navigation.Navigator

import kotlinx.coroutines.CoroutineScope

/**
 * Because this is a suspend function, it must be called from a coroutine. It returns when
 * showSelectFilterBottomSheet returns, and onCommitFilter receives whatever SubjectsFilter that
 * function passes to onCommit.
 */
internal suspend fun selectFilterSheet(
    bottomSheetState: AppBottomSheetState,
    screenState: ChooseSubjectScreenState,
    navigator: Navigator,
    resourcesProvider: ResourcesProvider,
    coroutineScope: CoroutineScope,
    onCommitFilter: (SubjectsFilter) -> Unit
) {
    showSelectFilterBottomSheet(
        appBottomSheetState = bottomSheetState,
        screenState = screenState,
        navigator = navigator,
        resourcesProvider = resourcesProvider,
        coroutineScope = coroutineScope,
        onCommit = onCommitFilter
    )
}
