/*
 * Holds the owner filter list the screen draws as Compose snapshot state, so changing it
 * recomposes the list.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

/** The owner filter items as the view model last reported them. */
class OwnerFilterItemsScreenState : BaseScreenState() {

    val filterItems: SnapshotStateList<OwnerFilterItem> = emptyList<OwnerFilterItem>().toMutableStateList()

    /**
     * Copies the given elements into the same list object. A later change to the caller's own list
     * does not reach the screen until this is called again.
     */
    fun updateFilterItems(items: List<OwnerFilterItem>) {
        filterItems.clear()
        filterItems.addAll(items)
    }
}

/**
 * Remembered without keys, so one instance lasts as long as this composition.
 */
@Composable
fun rememberOwnerFilterItemsScreenState(): OwnerFilterItemsScreenState = remember { OwnerFilterItemsScreenState() }
