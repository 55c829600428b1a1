/*
 * A plain callback that opens the subject filter screen. Each call launches a coroutine in the
 * given scope that runs the hide-then-navigate steps.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.datamobile.inventory.navigation.Navigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SelectFilterNavigateAction(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: AppBottomSheetState,
    private val navigator: Navigator,
    private val screenState: ChooseSubjectScreenState
) : () -> Unit {
    override fun invoke() {
        // A new step object is built on every call, and it reads the screen state's filter items
        // when it runs, not when it is built.
        coroutineScope.launch { SelectFilterNavigateSuspend(bottomSheetState, navigator, screenState).invoke() }
    }

}
