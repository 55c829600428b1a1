/*
 * Forwards owner-choice navigation results from a flow into handleChooseOwnerResultState, passing
 * along the saved state handle, view model and screen state given at construction.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter

import androidx.lifecycle.SavedStateHandle
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import kotlinx.coroutines.flow.FlowCollector

internal class ChooseOwnerCollector(
    private val savedState: SavedStateHandle,
    private val viewModel: EditSubjectFilterItemViewModel,
    private val screenState: EditSubjectFilterItemScreenState
) : FlowCollector<NavigatorResult.ChooseOwner?> {
    override suspend fun emit(value: NavigatorResult.ChooseOwner?) {
        // A null emission is ignored, so the handler runs only for a real result.
        if (value != null) {
            handleChooseOwnerResultState(
                savedState = savedState,
                result = value,
                viewModel = viewModel,
                screenState = screenState,
            )
        }
    }
}
