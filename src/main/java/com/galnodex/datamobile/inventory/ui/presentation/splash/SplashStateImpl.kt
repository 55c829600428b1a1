/*
 * Implements SplashScreenState with private Compose mutableStateOf fields. Each override reads one
 * field, and each update method writes one. Composables that read the getters are therefore
 * recomposed when an update method changes the value. The initial values are a null message, false
 * for the permission flag, and null for the result map.
 */
package com.galnodex.datamobile.inventory.ui.presentation.splash

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.galnodex.component.provider.ResourcesProvider

/**
 * Splash state impl.
 *
 */
class SplashStateImpl(
    val resourcesProvider: ResourcesProvider
) : SplashScreenState() {

    private var stateMessageState: String? by mutableStateOf(null)
    private var needRequestPermissionsState: Boolean by mutableStateOf(false)
    /**
     * Starts as null and can be set back to null through
     * updateResultRequestMultiplePermissionsState. The map is stored as given, keyed by permission
     * name.
     */
    private var resultRequestMultiplePermissionsStateValue: Map<String, Boolean>? by mutableStateOf(
        null
    )

    override val stateMessage: String?
        get() = stateMessageState

    override val isNeedRequestPermissions: Boolean
        get() = needRequestPermissionsState

    override val resultRequestMultiplePermissionsState: Map<String, Boolean>?
        get() = resultRequestMultiplePermissionsStateValue


    override fun updateStateMessage(message: String) {
        stateMessageState = message
    }

    override fun updateNeedRequestPermissions(value: Boolean) {
        needRequestPermissionsState = value
    }

    override fun updateResultRequestMultiplePermissionsState(value: Map<String, Boolean>?) {
        resultRequestMultiplePermissionsStateValue = value
    }
}
