/*
 * Applies an owner filter list returned through navigation by handing its items to the action
 * handler as an UpdateFilterItems action. A null value means no pending result and is ignored.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner

import androidx.lifecycle.SavedStateHandle
import com.galnodex.datamobile.inventory.navigation.NavigatorResult
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.handler.OwnerBookActionHandler
import kotlinx.coroutines.flow.FlowCollector

internal class OwnerBookFiltersUpdateCollector(
    private val savedState: SavedStateHandle,
    private val actionHandler: OwnerBookActionHandler
) : FlowCollector<NavigatorResult.OwnerFiltersListUpdated?> {

    override suspend fun emit(value: NavigatorResult.OwnerFiltersListUpdated?) {
        if (value != null) {
            // Consume the result so it is applied only once
            savedState.remove<Any>("owner_filters_list_updated")
            // The saved entry is removed before handling runs, so it is cleared even if handling
            // then suspends or throws.
            actionHandler.handle(
                OwnerBookScreenAction.UpdateFilterItems(value.filterItems)
            )
        }
    }
}
