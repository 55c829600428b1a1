package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter

import androidx.lifecycle.SavedStateHandle
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.handler.PlaceFilterItemsActionHandler
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies a filter item the edit screen returned. The key is cleared first, so the same result is
 * not applied again when collection restarts.
 */
internal class PlaceFilterItemsSavedStateCollector(
    private val handle: SavedStateHandle,
    private val actionHandler: PlaceFilterItemsActionHandler,
) : FlowCollector<NavigatorResult.PlaceFilterUpdated?> {
    override suspend fun emit(value: NavigatorResult.PlaceFilterUpdated?) {
        if (value != null) {
            handle.remove<NavigatorResult.PlaceFilterUpdated>(NavigatorResult.PlaceFilterUpdated.KEY)
            actionHandler.handle(PlaceFilterItemsScreenAction.AddOrUpdateItem(value.filterItem))
        }
    }
}
