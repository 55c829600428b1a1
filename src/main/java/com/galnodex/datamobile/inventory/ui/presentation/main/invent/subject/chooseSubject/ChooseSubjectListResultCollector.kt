/*
 * Collects the navigation result that signals the subject filter list was updated, and applies it
 * through handleChooseSubjectsListResultState with the saved state handle and the view model.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import androidx.lifecycle.SavedStateHandle

import com.galnodex.datamobile.inventory.navigation.NavigatorResult

import kotlinx.coroutines.flow.FlowCollector

internal class ChooseSubjectListResultCollector(
    private val savedState: SavedStateHandle,
    private val viewModel: ChooseSubjectViewModel
 ) : FlowCollector<NavigatorResult.SubjectFiltersListUpdated?> {
    /**
     * A null value means no result is pending, so nothing runs and Unit is returned.
     */
    override suspend fun emit(
        value: NavigatorResult.SubjectFiltersListUpdated?
    ) = value?.run {
        handleChooseSubjectsListResultState(
            savedState = savedState,
            subjectFiltersListUpdatedResult = value,
            viewModel = viewModel
        )
    } ?: Unit
}
