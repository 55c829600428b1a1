package com.galnodex.datamobile.inventory.ui.presentation.license

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

/**
 * View model of the licence warning: work stays blocked until the licence is read again and
 * found valid.
 */
abstract class LicenseWarningViewModel : AppViewModel<LicenseWarningViewModel.Event>() {

    /** Reads the licence again. */
    abstract fun reInitLicense()

    sealed class Event : VMEvent {
        data object InProcess : Event()
        data object LicenseAvailable : Event()
        data class Blocked(val failure: Failure) : Event()
    }
}
