/*
 * Declares a license component with start, stop and reset controls, a timer-running flag and a
 * shared flow of cloud events.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.domain.enums.CloudEvent
import kotlinx.coroutines.flow.SharedFlow

interface  CloudLicenseManager {
    val isTimerRunning: Boolean
    val eventFlow: SharedFlow<CloudEvent>
    fun start()
    fun stop()
    fun resetState()

}
