package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter

import androidx.lifecycle.SavedStateHandle
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.handler.OwnerFilterItemsActionHandler
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies a filter item the edit screen returned. The key is cleared first, so the same result is
 * not applied again when collection restarts.
 */
internal class OwnerFilterItemsSavedStateCollector(
    private val handle: SavedStateHandle,
    private val actionHandler: OwnerFilterItemsActionHandler,
) : FlowCollector<NavigatorResult.OwnerFilterUpdated?> {
    override suspend fun emit(value: NavigatorResult.OwnerFilterUpdated?) {
        if (value != null) {
            handle.remove<NavigatorResult.OwnerFilterUpdated>(NavigatorResult.OwnerFilterUpdated.KEY)
            actionHandler.handle(OwnerFilterItemsScreenAction.AddOrUpdateItem(value.filterItem))
        }
    }
}
