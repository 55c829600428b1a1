package com.galnodex.datamobile.inventory.ui.presentation.main.processes

import com.galnodex.datamobile.inventory.domain.enums.AppMenuItem
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

/**
 * ViewModel contract for the *Processes* menu screen.
 *
 * Emits:
 * - [Event.ItemsLoaded]: a sorted list of [AppMenuItem] entries,
 *   taking into account licensing and demo-mode availability.
 */
abstract class ProcessesViewModel : AppViewModel<ProcessesViewModel.Event>() {

    /**
     * Events emitted by this ViewModel.
     */
    sealed class Event : VMEvent {
        /** Emitted when the list of available process items has been loaded. */
        data class ItemsLoaded(val items: List<AppMenuItem>) : Event()
    }

    /**
     * Load available process items and emit them via [Event.ItemsLoaded].
     */
    abstract fun init()
}
