/*
 * Adapts the view model's event flow to the screen's handlers: each emitted event goes to the
 * view-model event handler, along with references to the action and notification handlers it may
 * call. The collector keeps no state, so events are processed one by one in the order the flow
 * emits them.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.db

import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.handler.SettingsDbActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.handler.SettingsDbScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.handler.SettingsDbViewModelEventHandler

import kotlinx.coroutines.flow.FlowCollector

private class SettingsDbScreenCollector(
    private val viewModelEventHandler: SettingsDbViewModelEventHandler,
    private val actionHandler: SettingsDbActionHandler,
    private val notificationEventHandler: SettingsDbScreenNotificationHandler
): FlowCollector<SettingsDbViewModel.Event> {
    override suspend fun emit(value: SettingsDbViewModel.Event) {
        // Both handlers are passed as bound function references, so the event handler chooses
        // which one runs; this collector does no routing of its own.
        viewModelEventHandler.handle(
            handleAction = actionHandler::handle,
            handleNotify = notificationEventHandler::handle,
            event = value
        )
    }
}
