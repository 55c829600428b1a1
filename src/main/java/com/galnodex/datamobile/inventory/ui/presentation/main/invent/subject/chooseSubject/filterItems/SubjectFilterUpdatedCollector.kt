/*
 * Collects navigation results reporting an updated subject filter and hands each non-null result,
 * together with the saved state and view model given at construction, to
 * handleChooseSubjectResultState.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems

import androidx.lifecycle.SavedStateHandle
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import kotlinx.coroutines.flow.FlowCollector

internal class SubjectFilterUpdatedCollector(
    private val savedState: SavedStateHandle,
    private val viewModel: SubjectFilterItemsViewModel
) : FlowCollector<NavigatorResult.SubjectFilterUpdated?> {
    override suspend fun emit(value: NavigatorResult.SubjectFilterUpdated?) {
        // A null emission is skipped, so the handler is called only with an actual result.
        value?.also { resultState -> handleChooseSubjectResultState(savedState, resultState, viewModel) }
    }
}
