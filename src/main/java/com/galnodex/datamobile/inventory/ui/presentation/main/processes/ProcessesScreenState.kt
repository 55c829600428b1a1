package com.galnodex.datamobile.inventory.ui.presentation.main.processes

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.galnodex.datamobile.inventory.domain.enums.AppMenuItem
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

/**
 * UI state of the *Processes* screen.
 *
 * The list of process items is exposed as an observable [items] collection, populated via
 * [updateItems].
 */
abstract class ProcessesScreenState : BaseScreenState() {
    /** Current process list (observable inside Compose). */
    abstract val items: SnapshotStateList<AppMenuItem>

    /** Replace the content of [items] with a new list. */
    abstract fun updateItems(items: List<AppMenuItem>)

    /** Base class for one-off events related to this screen. */
    sealed class NotificationEvent
}
