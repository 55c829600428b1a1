/*
 * Abstract view model whose single event, DataLoaded, carries a user name and three boolean flags.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.others

import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

abstract class OthersViewModel : AppViewModel<OthersViewModel.Event>() {
    abstract fun init()

    sealed class Event : VMEvent {
        // Flags are positional; callers must pass them in this order.
        data class DataLoaded(
            val username: String,
            val isAllowLoadData: Boolean,
            val isAllowUnloadData: Boolean,
            val isSettingsVisible: Boolean
        ) : Event()
    }
}
