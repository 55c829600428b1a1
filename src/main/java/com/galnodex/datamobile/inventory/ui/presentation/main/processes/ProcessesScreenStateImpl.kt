package com.galnodex.datamobile.inventory.ui.presentation.main.processes

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList

import com.galnodex.datamobile.inventory.domain.enums.AppMenuItem

/**
 * Default [ProcessesScreenState] implementation backed by a [SnapshotStateList].
 *
 * @param initialItems Initial list of items to seed into the UI collection.
 */
class ProcessesScreenStateImpl(
    initialItems: List<AppMenuItem>
) : ProcessesScreenState() {

    override val items: SnapshotStateList<AppMenuItem> = initialItems.toMutableStateList()

    override fun updateItems(items: List<AppMenuItem>) {
        // Refilled in place, not reassigned, so readers keep the same observed instance; empty
        // input leaves it empty.
        this.items.clear()
        this.items.addAll(items)
    }
}
