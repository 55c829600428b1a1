/*
 * Translates database view model events into screen state updates, notifications and follow-up
 * actions. The path goes into the screen state. Each operation's in-process, success and error
 * events become the matching notification, and a clear that removed the user also sends a logout.
 * Both callbacks come from the caller, so this class holds only the state.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.SettingsDbScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.SettingsDbScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.SettingsDbScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.SettingsDbViewModel

/**
 * Turns view model events into the shown path, progress and result notifications. Clearing the
 * users signs the current user out.
 */
class SettingsDbViewModelEventHandler(private val state: SettingsDbScreenState) {

    suspend fun handle(
        handleAction: (SettingsDbScreenAction) -> Unit,
        handleNotify: suspend (SettingsDbScreenEvent.Notification) -> Unit,
        event: SettingsDbViewModel.Event,
    ) {
        // Error events of all three operations become the same Failed notification, told apart
        // only by their failure.
        when (event) {
            is SettingsDbViewModel.Event.Path -> state.updateFileOutPath(event.fileOutPath)
            // The three in-process events share one notification, so the progress shown does not
            // say which operation runs.
            SettingsDbViewModel.Event.Export.InProcess,
            SettingsDbViewModel.Event.Import.InProcess,
            SettingsDbViewModel.Event.Clear.InProcess -> handleNotify(SettingsDbScreenEvent.Notification.InProcess)
            SettingsDbViewModel.Event.Export.Success -> handleNotify(SettingsDbScreenEvent.Notification.Exported)
            SettingsDbViewModel.Event.Import.Success -> handleNotify(SettingsDbScreenEvent.Notification.Imported)
            is SettingsDbViewModel.Event.Clear.Success -> {
                // handleNotify is awaited first, so the cleared notification is handled before the
                // logout action is sent.
                handleNotify(SettingsDbScreenEvent.Notification.Cleared)
                if (event.isUserWasCleared) handleAction(SettingsDbScreenAction.LogoutUser)
            }
            is SettingsDbViewModel.Event.Export.Error -> handleNotify(SettingsDbScreenEvent.Notification.Failed(event.failure))
            is SettingsDbViewModel.Event.Import.Error -> handleNotify(SettingsDbScreenEvent.Notification.Failed(event.failure))
            is SettingsDbViewModel.Event.Clear.Error -> handleNotify(SettingsDbScreenEvent.Notification.Failed(event.failure))
        }
    }
}

@Composable
fun rememberSettingsDbViewModelEventHandler(state: SettingsDbScreenState): SettingsDbViewModelEventHandler =
    remember { SettingsDbViewModelEventHandler(state) }
