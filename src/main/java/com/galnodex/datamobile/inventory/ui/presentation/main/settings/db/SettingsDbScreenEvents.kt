/*
 * Passes a database view model event to the event handler, with the handle methods of the action
 * and notification handlers as callbacks. One event can then both show a notification and start a
 * follow-up action.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.db

import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.handler.SettingsDbActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.handler.SettingsDbScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.handler.SettingsDbViewModelEventHandler

/** Hands a view model event to the event handler, with the action and notification handlers. */
internal suspend fun handleViewModelEvent(
    event: SettingsDbViewModel.Event,
    eventHandler: SettingsDbViewModelEventHandler,
    actionHandler: SettingsDbActionHandler,
    notificationHandler: SettingsDbScreenNotificationHandler,
) {
    // Named arguments, since the event comes last.
    eventHandler.handle(
        handleAction = actionHandler::handle,
        handleNotify = notificationHandler::handle,
        event = event
    )
}
