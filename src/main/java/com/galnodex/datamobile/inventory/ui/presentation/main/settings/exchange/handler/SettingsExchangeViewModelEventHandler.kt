/*
 * Receives each view model event, with the action and notification handlers passed in on every
 * call. Loading events change the screen state, finishing and confirming events become actions,
 * and token and connection events become notifications. A received token is also stored in the
 * state. The only state this class touches is the screen state it writes to.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.SettingsExchangeScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.SettingsExchangeScreenEvent.Notification
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.SettingsExchangeScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.SettingsExchangeViewModel.Event

/** Puts view model events into the screen state, or passes them on as actions and notifications. */
class SettingsExchangeViewModelEventHandler(private val screenState: SettingsExchangeScreenState) {

    suspend fun process(
        event: Event,
        actionHandler: SettingsExchangeActionHandler,
        notificationHandler: SettingsExchangeScreenNotificationHandler,
    ) {
        when (event) {
            // Puts the screen into loading until a Loaded event arrives.
            Event.InProcess -> screenState.setLoadingState()
            is Event.Loaded -> {
                // The settings and the local exchange path are written before leaving the loading
                // state, so the usual state shows them at once.
                screenState.updateExchangeSettings(event.settings)
                screenState.updateExchangeLocalPath(event.exchangePath)
                screenState.setUsualState()
            }
            // A finished save and a plain go-back both leave the screen through the action
            // handler's navigator.
            Event.Saved, Event.NavigateBack -> actionHandler.handle(SettingsExchangeScreenAction.NavigateBack)
            Event.ConfirmNavigateBack -> actionHandler.handle(SettingsExchangeScreenAction.ShowConfirmNavigateBack)
            is Event.YandexDiskTokenReceived -> {
                // The token is stored first, so the field already holds it when the success
                // snackbar appears.
                screenState.updateYandexDiskToken(event.token)
                notificationHandler.handle(Notification.YandexDiskTokenReceived)
            }
            is Event.YandexDiskTokenFailed -> notificationHandler.handle(Notification.YandexDiskAuth.Failed(event.failure))
            Event.CheckConnection.InProcess -> notificationHandler.handle(Notification.CheckConnection.InProcess)
            Event.CheckConnection.Success -> notificationHandler.handle(Notification.CheckConnection.Success)
            is Event.CheckConnection.Failed -> notificationHandler.handle(Notification.CheckConnection.Failed(event.failure))
        }
    }
}

/**
 * Kept across recompositions; a new screenState argument is not picked up.
 */
@Composable
fun rememberSettingsExchangeViewModelEventHandler(screenState: SettingsExchangeScreenState): SettingsExchangeViewModelEventHandler =
    remember { SettingsExchangeViewModelEventHandler(screenState) }
