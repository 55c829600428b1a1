/*
 * Collects view-model events and passes each one to LicenseViewModelEventHandler with two routes
 * back out. Screen actions go to the action handler, and notification events go to the
 * notification handler. The collector keeps no state of its own and only joins the three handlers
 * together.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.handler.LicenseActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.handler.LicenseScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.handler.LicenseViewModelEventHandler
import kotlinx.coroutines.flow.FlowCollector

/**
 * Класс для получения событий из вью модели.
 */
internal class LicenseScreenEventCollector(
    private val viewModelEventHandler: LicenseViewModelEventHandler,
    private val actionHandler: LicenseActionHandler,
    private val notificationEventHandler: LicenseScreenNotificationHandler
) : FlowCollector<LicenseViewModel.Event> {
    override suspend fun emit(value: LicenseViewModel.Event) = viewModelEventHandler.handle(
        event = value,
        onScreenAction = actionHandler::handle,
        onNotificationEvent = notificationEventHandler::handle
    )
}
