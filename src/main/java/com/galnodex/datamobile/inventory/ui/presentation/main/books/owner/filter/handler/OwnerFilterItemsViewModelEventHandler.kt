/*
 * Forwards the owner filter list's view model events to its screen state. FilterItemsChanged, the
 * only event, passes its items to updateFilterItems. The composable helper keeps one handler for
 * each composition.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.OwnerFilterItemsScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.OwnerFilterItemsViewModel.Event

/** The list the view model reports replaces the screen's list. */
class OwnerFilterItemsViewModelEventHandler(private val state: OwnerFilterItemsScreenState) {
    /**
     * The when is exhaustive over the sealed Event, so any new event type needs a branch here.
     */
    fun handle(event: Event) {
        when (event) {
            is Event.FilterItemsChanged -> state.updateFilterItems(event.items)
        }
    }
}

@Composable
fun rememberOwnerFilterItemsViewModelEventHandler(state: OwnerFilterItemsScreenState): OwnerFilterItemsViewModelEventHandler =
    remember { OwnerFilterItemsViewModelEventHandler(state) }
