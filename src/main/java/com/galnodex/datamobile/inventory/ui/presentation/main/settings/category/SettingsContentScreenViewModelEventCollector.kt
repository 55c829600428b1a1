/*
 * Forwards each view model event from a flow to the view model event handler, together with the
 * action handler and the notification handler as callbacks.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category

import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.handler.SettingsCategoryActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.handler.SettingsCategoryScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.handler.SettingsCategoryViewModelEventHandler

import kotlinx.coroutines.flow.FlowCollector

internal class SettingsContentScreenViewModelEventCollector(
    private val viewModelEventHandler: SettingsCategoryViewModelEventHandler,
    private val actionHandler: SettingsCategoryActionHandler,
    private val notificationEventHandler: SettingsCategoryScreenNotificationHandler,
) : FlowCollector<SettingsCategoryViewModel.Event> {

    override suspend fun emit(event: SettingsCategoryViewModel.Event) {
        // Both handlers are passed as bound method references, so the event handler calls them as
        // function values rather than holding the handler objects.
        viewModelEventHandler.handle(
            event,
            actionHandler::handle,
            notificationEventHandler::handle,
        )
    }
}
