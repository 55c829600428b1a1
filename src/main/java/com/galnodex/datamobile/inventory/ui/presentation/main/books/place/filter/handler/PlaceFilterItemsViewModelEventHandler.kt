/*
 * Applies the place filter list view model's events to the screen state. FilterItemsChanged
 * replaces the whole list with the reported one instead of merging it. The remember function
 * creates the handler once and keeps the first state it was given.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.PlaceFilterItemsScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.PlaceFilterItemsViewModel.Event

/** The list the view model reports replaces the screen's list. */
class PlaceFilterItemsViewModelEventHandler(private val state: PlaceFilterItemsScreenState) {
    fun handle(event: Event) {
        when (event) {
            is Event.FilterItemsChanged -> state.updateFilterItems(event.items)
        }
    }
}

@Composable
fun rememberPlaceFilterItemsViewModelEventHandler(state: PlaceFilterItemsScreenState): PlaceFilterItemsViewModelEventHandler =
    remember { PlaceFilterItemsViewModelEventHandler(state) }
