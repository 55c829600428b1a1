package com.galnodex.datamobile.inventory.core.bus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import com.galnodex.datamobile.inventory.theme.LocalAppBackPressedBus

/**
 * While in composition, hands the system Back press to [onBack]; it returns true when it has
 * handled Back, false to let the app navigate back.
 */
@Composable
fun AppBackHandler(onBack: () -> Boolean) {
    val bus = LocalAppBackPressedBus.current
    val currentOnBack by rememberUpdatedState(onBack)
    DisposableEffect(bus) {
        val listener = AppBackListener { currentOnBack() }
        bus.listener = listener
        onDispose {
            if (bus.listener === listener) bus.listener = null
        }
    }
}
