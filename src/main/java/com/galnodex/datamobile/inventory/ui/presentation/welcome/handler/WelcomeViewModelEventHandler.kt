/*
 * Routes each view-model event of the welcome flow to one of three outlets. The initial flags go
 * straight into WelcomeScreenState. Paging, language and finish events become WelcomeScreenAction
 * callbacks. The cloud sign-in, registration and trial steps become notification events. The
 * notification callback suspends and its parameter type fits
 * WelcomeScreenNotificationHandler.handle, so handle returns only after that callback has
 * returned.
 */
package com.galnodex.datamobile.inventory.ui.presentation.welcome.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.welcome.WelcomeScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.welcome.WelcomeScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.welcome.WelcomeScreenState
import com.galnodex.datamobile.inventory.ui.presentation.welcome.WelcomeScreenViewModel.Event

/**
 * Turns the view model events into state changes, screen actions and notifications.
 */
class WelcomeViewModelEventHandler(private val screenState: WelcomeScreenState) {

    /**
     * The three failure events all collapse to one Failed notification carrying only the failure,
     * so which step failed is no longer known after this point.
     */
    suspend fun handle(
        event: Event,
        onScreenAction: (WelcomeScreenAction) -> Unit,
        onNotificationEvent: suspend (WelcomeScreenEvent.Notification) -> Unit,
    ) {
        when (event) {
            is Event.Initialized -> {
                // Initialized only updates state; it produces no screen action and no
                // notification.
                screenState.applyShowLicensePage(event.isShowLicensePage)
                screenState.applyHasPromoLicense(event.hasPromoLicense)
            }

            Event.NextPage -> onScreenAction(WelcomeScreenAction.ScrollToNextPage)
            Event.PrevPage -> onScreenAction(WelcomeScreenAction.ScrollToPrevPage)
            is Event.LanguageChanged -> onScreenAction(WelcomeScreenAction.ApplyLanguage)
            Event.Finished -> onScreenAction(WelcomeScreenAction.OpenApplication)
            // All three cloud steps share one progress notification, so the screen cannot tell
            // from it which request is running.
            Event.SignInCloud.InProcess,
            Event.RegisterInCloud.InProcess,
            Event.ActivateTrial.InProcess -> onNotificationEvent(WelcomeScreenEvent.Notification.InProcess)

            // Sign-in and registration show no result text on success, because Finished only
            // removes the progress. Trial activation instead reports whether the license was
            // granted: isActivated=false gives TrialNotActivated, which is shown as a warning
            // rather than an error.
            Event.SignInCloud.Success,
            Event.RegisterInCloud.Success -> onNotificationEvent(WelcomeScreenEvent.Notification.Finished)

            is Event.ActivateTrial.Success -> onNotificationEvent(
                if (event.isActivated) WelcomeScreenEvent.Notification.TrialActivated
                else WelcomeScreenEvent.Notification.TrialNotActivated
            )

            is Event.SignInCloud.Failed -> onNotificationEvent(WelcomeScreenEvent.Notification.Failed(event.failure))
            is Event.RegisterInCloud.Failed -> onNotificationEvent(WelcomeScreenEvent.Notification.Failed(event.failure))
            is Event.ActivateTrial.Failed -> onNotificationEvent(WelcomeScreenEvent.Notification.Failed(event.failure))
        }
    }
}

/**
 * Without keys, remember keeps the first screenState for as long as the composition lives.
 */
@Composable
fun rememberWelcomeViewModelEventHandler(screenState: WelcomeScreenState): WelcomeViewModelEventHandler =
    remember { WelcomeViewModelEventHandler(screenState) }
