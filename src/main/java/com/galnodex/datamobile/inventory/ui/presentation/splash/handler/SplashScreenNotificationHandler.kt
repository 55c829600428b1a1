/*
 * Passes a failed splash step to the NotificationBus as an error.
 */
package com.galnodex.datamobile.inventory.ui.presentation.splash.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.presentation.splash.SplashScreenEvent

/**
 * Shows the splash screen notifications: a failed initialization as an error.
 */
class SplashScreenNotificationHandler(private val bus: NotificationBus) {
    /**
     * Failed is the only notification handled; its Failure goes to showError unchanged.
     */
    suspend fun handle(event: SplashScreenEvent.Notification) {
        when (event) {
            is SplashScreenEvent.Notification.Failed -> bus.showError(event.failure)
        }
    }
}

/**
 * remember has no keys, so this handler stays bound to the first bus passed in.
 */
@Composable
fun rememberSplashScreenNotificationHandler(bus: NotificationBus): SplashScreenNotificationHandler =
    remember { SplashScreenNotificationHandler(bus) }
