/*
 * Abstract contract for splash UI state: three readable values, each paired with an update method.
 * Only the permission-result setter accepts null, so these methods can set the message but never
 * clear it back to null.
 */
package com.galnodex.datamobile.inventory.ui.presentation.splash

import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

/**
 * Splash screen state.
 *
 */
abstract class SplashScreenState : BaseScreenState() {

    abstract val stateMessage: String?
    abstract val isNeedRequestPermissions: Boolean
    abstract val resultRequestMultiplePermissionsState: Map<String, Boolean>?


    abstract fun updateStateMessage(message: String)
    abstract fun updateNeedRequestPermissions(value: Boolean)
    abstract fun updateResultRequestMultiplePermissionsState(value: Map<String, Boolean>?)
}
