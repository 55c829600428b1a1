/*
 * Receives the filter list result returned through navigation and applies it to the place book
 * screen as an UpdateFilterItems action; a null result does nothing.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place

import androidx.lifecycle.SavedStateHandle

import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.handler.PlaceBookActionHandler

import kotlinx.coroutines.flow.FlowCollector

class PlaceBookFilterCollector(
    private val savedState: SavedStateHandle,
    private val actionHandler: PlaceBookActionHandler
) : FlowCollector<NavigatorResult.PlaceFiltersListUpdated?> {
    override suspend fun emit(value: NavigatorResult.PlaceFiltersListUpdated?) {
        value?.let {
            // The key is cleared from the saved state before the action runs, so a later read of
            // that key yields null and the same filters are not applied twice.
            savedState.remove<NavigatorResult.PlaceFiltersListUpdated>("place_filters_list_updated")
            actionHandler.handle(
                PlaceBookScreenAction.UpdateFilterItems(
                    items = value.filterItems
                )
            )
        }
    }
}
