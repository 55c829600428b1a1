/*
 * Holds the owner book screen's select mode and the filters that are set. The filters are kept in
 * a snapshot list, so composables that read it recompose when it changes.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

/** In select mode a tapped or scanned owner is returned; filterItems are the owner filters set. */
class OwnerBookScreenState(val isSelectMode: Boolean) : BaseScreenState() {

    /**
     * Starts empty and is filled only through updateFilterItems.
     */
    val filterItems: SnapshotStateList<OwnerFilterItem> = emptyList<OwnerFilterItem>().toMutableStateList()

    fun updateFilterItems(items: List<OwnerFilterItem>) {
        // Clearing and then adding replaces the whole list. For example, giving two items after
        // three leaves exactly those two.
        filterItems.clear()
        filterItems.addAll(items)
    }
}

/**
 * remember has no keys, so a later isSelectMode value does not rebuild the state.
 */
@Composable
fun rememberOwnerBookScreenState(isSelectMode: Boolean): OwnerBookScreenState =
    remember { OwnerBookScreenState(isSelectMode) }
