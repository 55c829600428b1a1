package com.galnodex.datamobile.inventory.ui.presentation.main.root

import com.galnodex.datamobile.inventory.domain.enums.CloudEvent
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

/**
 * View model of [com.galnodex.datamobile.inventory.ui.presentation.main.MainActivity]: keeps the
 * cloud licence checked while the main screens are open and passes its results to the screen.
 */
abstract class RootMainViewModel : AppViewModel<RootMainViewModel.Event>() {

    /** True when a user is signed in, so the app opens on the processes tab, not the sign-in. */
    abstract val isUserSignedIn: Boolean

    abstract fun init()

    sealed class Event : VMEvent {
        /** The cloud licence check reported [event]. */
        data class CloudLicense(val event: CloudEvent) : Event()
    }
}
