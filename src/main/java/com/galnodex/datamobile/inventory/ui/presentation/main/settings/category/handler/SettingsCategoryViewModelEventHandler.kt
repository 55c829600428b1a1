/*
 * Turns view-model events for the settings category screen into one of three outcomes: a screen
 * action sent through the onScreenAction callback, a notification sent through the
 * onNotificationEvent callback, or a direct update of the screen state passed in at construction.
 * The public handle method is the single entry point. It maps setting-change events straight to
 * activity requests and hands grouped events to private handlers. The printer and RFID device
 * handlers use only the callbacks, while the settings, print template and sounds handlers only
 * change screenState, so they need not suspend. Because the callbacks are suspend functions,
 * handle must run inside a coroutine.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.handler

import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.SettingsCategoryScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.SettingsCategoryScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.SettingsCategoryScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.SettingsCategoryViewModel

/**
 * Each handler is tied to one screen state object, and every state change made here goes to that
 * object.
 */
class SettingsCategoryViewModelEventHandler(private val screenState: SettingsCategoryScreenState) {

    /**
     * The callbacks are supplied on each call rather than stored, so the same handler can send
     * actions and notifications to whatever receivers the caller passes in.
     */
    suspend fun handle(
        event: SettingsCategoryViewModel.Event,
        onScreenAction: suspend (action: SettingsCategoryScreenAction) -> Unit,
        onNotificationEvent: suspend (event: SettingsCategoryScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            SettingsCategoryViewModel.Event.SettingChanged.PowerSavingMode -> {
                onScreenAction(SettingsCategoryScreenAction.RequestActivitySetupPowerSavingModeBySettings)
            }
            SettingsCategoryViewModel.Event.SettingChanged.Language -> {
                onScreenAction(SettingsCategoryScreenAction.RequestActivityChangeLanguage)
            }
            // A change to either the RFID vendor or the RFID device Bluetooth MAC produces the
            // same request, so the activity receives one kind of request whichever of the two
            // settings changed.
            SettingsCategoryViewModel.Event.SettingChanged.RfidVendor,
            SettingsCategoryViewModel.Event.SettingChanged.RfidDeviceBtMac -> {
                onScreenAction(SettingsCategoryScreenAction.RequestActivityRfidSettingsChanged)
            }
            is SettingsCategoryViewModel.Event.PrintDevices -> {
                handlePrintDevicesEvent(event, onScreenAction, onNotificationEvent)
            }
            is SettingsCategoryViewModel.Event.RfidDevices -> {
                handleRfidDevicesEvent(event, onScreenAction, onNotificationEvent)
            }
            is SettingsCategoryViewModel.Event.Settings -> {
                handleSettingsEvent(event)
            }
            is SettingsCategoryViewModel.Event.PrintTemplates -> {
                handlePrintTemplatesEvent(event)
            }
            is SettingsCategoryViewModel.Event.Sounds -> {
                handleSoundsEvent(event)
            }
        }
    }

    /**
     * An empty result is reported as a notification rather than shown as an empty list. A success
     * passes the devices and the selected device name on unchanged. A failure wraps the event's
     * failure object in a notification.
     */
    private suspend fun handlePrintDevicesEvent(
        event: SettingsCategoryViewModel.Event.PrintDevices,
        onScreenAction: suspend (action: SettingsCategoryScreenAction) -> Unit,
        onNotificationEvent: suspend (event: SettingsCategoryScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            is SettingsCategoryViewModel.Event.PrintDevices.Finished.Empty -> {
                onNotificationEvent(SettingsCategoryScreenEvent.Notification.NoPairedBluetoothDevices)
            }
            is SettingsCategoryViewModel.Event.PrintDevices.Finished.Success -> {
                onScreenAction(
                    SettingsCategoryScreenAction.ShowPrintingDevices(event.devices, event.selectedDeviceName)
                )
            }
            is SettingsCategoryViewModel.Event.PrintDevices.Failed -> {
                onNotificationEvent(SettingsCategoryScreenEvent.Notification.Failed(event.failure))
            }
        }
    }

    /**
     * Follows the same steps as the print device handler and sends the same
     * NoPairedBluetoothDevices notification, so that notification alone does not show which device
     * list was empty.
     */
    private suspend fun handleRfidDevicesEvent(
        event: SettingsCategoryViewModel.Event.RfidDevices,
        onScreenAction: suspend (action: SettingsCategoryScreenAction) -> Unit,
        onNotificationEvent: suspend (event: SettingsCategoryScreenEvent.Notification) -> Unit
    ) {
        when (event) {
            is SettingsCategoryViewModel.Event.RfidDevices.Finished.Empty -> {
                onNotificationEvent(SettingsCategoryScreenEvent.Notification.NoPairedBluetoothDevices)
            }
            is SettingsCategoryViewModel.Event.RfidDevices.Finished.Success -> {
                onScreenAction(
                    SettingsCategoryScreenAction.ShowRfidDevices(event.devices, event.selectedDeviceName)
                )
            }
            is SettingsCategoryViewModel.Event.RfidDevices.Failed -> {
                onNotificationEvent(SettingsCategoryScreenEvent.Notification.Failed(event.failure))
            }
        }
    }

    private fun handlePrintTemplatesEvent(event: SettingsCategoryViewModel.Event.PrintTemplates) {
        when (event) {
            SettingsCategoryViewModel.Event.PrintTemplates.InProcess -> {
                // A new PrintTemplateState is built with only contentState set, so its other
                // fields take their default values instead of keeping those from the previous
                // state.
                screenState.updatePrintTemplateState(
                    SettingsCategoryScreenState.PrintTemplateState(
                        contentState = SettingsCategoryScreenState.ContentState.LOADING
                    )
                )
            }

            is SettingsCategoryViewModel.Event.PrintTemplates.Loaded -> {
                // Loaded switches back to USUAL and carries the templates from the event in the
                // same state object, so the list and the content state change together in one
                // call.
                screenState.updatePrintTemplateState(
                    SettingsCategoryScreenState.PrintTemplateState(
                        contentState = SettingsCategoryScreenState.ContentState.USUAL,
                        printTemplates = event.templates
                    )
                )
            }
        }
    }

    private fun handleSoundsEvent(event: SettingsCategoryViewModel.Event.Sounds) {
        when (event) {
            SettingsCategoryViewModel.Event.Sounds.InProcess -> {
                // This follows the same pattern as print templates: while the state is loading,
                // any sounds loaded earlier are not carried into the new state.
                screenState.updateSoundsState(
                    SettingsCategoryScreenState.SoundsState(
                        contentState = SettingsCategoryScreenState.ContentState.LOADING
                    )
                )
            }

            is SettingsCategoryViewModel.Event.Sounds.Loaded -> {
                screenState.updateSoundsState(
                    SettingsCategoryScreenState.SoundsState(
                        contentState = SettingsCategoryScreenState.ContentState.USUAL,
                        sounds = event.sounds
                    )
                )
            }
        }
    }

    /**
     * Unlike templates and sounds, settings are changed through separate screenState calls instead
     * of by replacing a single state object.
     */
    private fun handleSettingsEvent(event: SettingsCategoryViewModel.Event.Settings) {
        when (event) {
            is SettingsCategoryViewModel.Event.Settings.InProcess -> screenState.setLoadingState()
            is SettingsCategoryViewModel.Event.Settings.Loaded -> {
                // The settings are stored before the state switches to USUAL, so whenever the
                // state reads USUAL the new settings are already in place.
                screenState.updateSettings(event.settings)
                screenState.setUsualState()
            }
        }
    }
}
