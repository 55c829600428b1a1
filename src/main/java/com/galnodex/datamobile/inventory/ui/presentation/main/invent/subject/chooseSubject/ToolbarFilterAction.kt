/*
 * Handler for the toolbar filter button. Each call launches a coroutine in the given scope, and
 * that coroutine calls showSelectFilterBottomSheet with the sheet state, the screen state, the
 * navigator, the resources provider and the filter commit callback.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectsFilter
import com.galnodex.datamobile.inventory.navigation.Navigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ToolbarFilterAction(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: AppBottomSheetState,
    private val screenState: ChooseSubjectScreenState,
    private val navigator: Navigator,
    private val resourcesProvider: ResourcesProvider,
    private val onCommitFilter: (SubjectsFilter) -> Unit
) : () -> Unit {
    override fun invoke()  {
        // The same scope is also passed to showSelectFilterBottomSheet itself. This handler
        // returns at once, before that call runs.
        coroutineScope.launch { showSelectFilterBottomSheet(
            bottomSheetState,
            screenState,
            navigator,
            resourcesProvider,
            coroutineScope,
            onCommitFilter
        ) }

    }
}
