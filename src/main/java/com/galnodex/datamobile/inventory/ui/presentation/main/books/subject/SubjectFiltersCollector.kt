/*
 * Reacts to the filter list result returned through navigation: a null value is ignored, and a
 * non-null one is cleared from the saved state and then sent to the action handler as an
 * UpdateFilterItems action.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import androidx.lifecycle.SavedStateHandle

import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler.SubjectBookActionHandler

import kotlinx.coroutines.flow.FlowCollector

internal class SubjectFiltersCollector(
    private val savedState: SavedStateHandle,
    private val actionHandler: SubjectBookActionHandler
) : FlowCollector<NavigatorResult.SubjectFiltersListUpdated?> {

    override suspend fun emit(value: NavigatorResult.SubjectFiltersListUpdated?) {
        value?.also { result ->
            with(actionHandler) {
                with(savedState) {
                    remove<Any>(key = "subject_filters_list_updated")
                    // SavedStateHandle has no handle member, so this call resolves to the action
                    // handler from the outer with block.
                    handle(SubjectBookScreenAction.UpdateFilterItems(result.filterItems))
                }
            }
        }
    }
}
