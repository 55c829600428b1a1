/*
 * Turns splash view model events into screen effects: loading-stage events put a localized status
 * message on the shared SplashScreenState, completion events are passed to the caller as
 * navigation actions, and an initialization failure is wrapped as a notification. The composable
 * factory builds the handler once per composition and keeps it across recompositions.
 */
package com.galnodex.datamobile.inventory.ui.presentation.splash.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.LocalResources
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.ui.presentation.splash.SplashScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.splash.SplashScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.splash.SplashScreenState
import com.galnodex.datamobile.inventory.ui.presentation.splash.SplashViewModel

/**
 * The handler keeps no state of its own; it writes only into the caller-owned screenState and
 * reports everything else through the callbacks given to handle.
 */
class SplashViewModelEventHandler(
    private val screenState: SplashScreenState,
    private val resourcesProvider: ResourcesProvider,
) {
    suspend fun handle(
        event: SplashViewModel.Event,
        onScreenAction: suspend (event: SplashScreenAction) -> Unit,
        onNotificationEvent: suspend (event: SplashScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            // Because these events leave the message untouched, the text from the previous loading
            // stage stays on screen.
            SplashViewModel.Event.CheckLicense.InProcess,
            SplashViewModel.Event.Loading.Common -> {
                // No state change for these events
            }
            is SplashViewModel.Event.Loading.StartInit -> {
                screenState.updateStateMessage(resourcesProvider.getString(R.string.state_app_init_message))
            }
            is SplashViewModel.Event.Loading.VerifyLocalRepository -> {
                screenState.updateStateMessage(resourcesProvider.getString(R.string.state_app_init_verify_dirs))
            }
            is SplashViewModel.Event.Loading.SystemBackup -> {
                screenState.updateStateMessage(resourcesProvider.getString(R.string.state_app_init_system_backup))
            }
            is SplashViewModel.Event.Loading.LoadSuccess -> {
                screenState.updateStateMessage(resourcesProvider.getString(R.string.state_app_init_success))
            }
            is SplashViewModel.Event.Completion.StartApp -> {
                // Both callbacks suspend, so handle returns only after the caller has finished
                // reacting to the action or notification.
                onScreenAction(SplashScreenAction.OpenApplication)
            }
            is SplashViewModel.Event.Completion.StartWelcomePage -> {
                onScreenAction(SplashScreenAction.OpenWelcomePage)
            }
            is SplashViewModel.EventException.InitFailed -> {
                onNotificationEvent(SplashScreenEvent.Notification.Failed(event.failure))
            }
        }
    }
}

@Composable
fun rememberSplashViewModelEventHandler(
    screenState: SplashScreenState,
    provider: ResourcesProvider = LocalResources.current,
): SplashViewModelEventHandler {
    // remember has no keys, so later screenState or provider arguments are ignored and the first
    // instance is reused.
    return remember {
        SplashViewModelEventHandler(
            screenState = screenState,
            resourcesProvider = provider
        )
    }
}
