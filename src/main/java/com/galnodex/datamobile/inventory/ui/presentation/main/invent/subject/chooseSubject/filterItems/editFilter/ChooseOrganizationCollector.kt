/*
 * Forwards organization-choice navigation results from a flow into
 * handleChooseOrganizationResultState, together with the saved state handle, view model and screen
 * state this collector was built with.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter

import androidx.lifecycle.SavedStateHandle
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import kotlinx.coroutines.flow.FlowCollector

internal class ChooseOrganizationCollector(
    private val savedState: SavedStateHandle,
    private val viewModel: EditSubjectFilterItemViewModel,
    private val screenState: EditSubjectFilterItemScreenState
) : FlowCollector<NavigatorResult.ChooseOrganization?> {
    override suspend fun emit(value: NavigatorResult.ChooseOrganization?) {
        // Null emissions are dropped without any call, so only a real result reaches the handler.
        if (value != null) {
            handleChooseOrganizationResultState(
                savedState = savedState,
                result = value,
                viewModel = viewModel,
                screenState = screenState,
            )
        }
    }
}
