/*
 * Forwards place-choice navigation results from a flow into handleChoosePlaceResultState, passing
 * along the saved state handle, view model and screen state given at construction.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter

import androidx.lifecycle.SavedStateHandle
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import kotlinx.coroutines.flow.FlowCollector

internal class ChoosePlaceCollector(
    private val savedState: SavedStateHandle,
    private val viewModel: EditSubjectFilterItemViewModel,
    private val screenState: EditSubjectFilterItemScreenState,
) : FlowCollector<NavigatorResult.ChoosePlace?> {
    override suspend fun emit(value: NavigatorResult.ChoosePlace?) {
        // Null emissions skip the handler entirely, and each non-null value triggers exactly one
        // call.
        if (value != null) {
            handleChoosePlaceResultState(
                savedState = savedState,
                result = value,
                viewModel = viewModel,
                screenState = screenState
            )
        }
    }
}
