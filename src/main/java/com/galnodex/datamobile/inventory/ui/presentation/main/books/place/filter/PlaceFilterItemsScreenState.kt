/*
 * Keeps the place filter items in a snapshot list, so composables that read it recompose when the
 * view model reports a new list.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.PlaceFilterItem
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

/** The place filter items as the view model last reported them. */
class PlaceFilterItemsScreenState : BaseScreenState() {

    val filterItems: SnapshotStateList<PlaceFilterItem> = emptyList<PlaceFilterItem>().toMutableStateList()

    /**
     * Replaces the list rather than merging into it. Clearing and then adding means an empty
     * report leaves no items behind.
     */
    fun updateFilterItems(items: List<PlaceFilterItem>) {
        filterItems.clear()
        filterItems.addAll(items)
    }
}

@Composable
fun rememberPlaceFilterItemsScreenState(): PlaceFilterItemsScreenState = remember { PlaceFilterItemsScreenState() }
