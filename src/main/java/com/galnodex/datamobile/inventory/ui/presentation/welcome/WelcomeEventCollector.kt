/*
 * Collects view-model events and hands each one to the view-model event handler. Two callbacks go
 * with it: the action handler's and the notification handler's handle functions, passed as bound
 * references.
 */
package com.galnodex.datamobile.inventory.ui.presentation.welcome

import com.galnodex.datamobile.inventory.ui.presentation.welcome.handler.WelcomeActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.welcome.handler.WelcomeScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.welcome.handler.WelcomeViewModelEventHandler

import kotlinx.coroutines.flow.FlowCollector

internal class WelcomeEventCollector(
    private val viewModelEventHandler: WelcomeViewModelEventHandler,
    private val actionHandler: WelcomeActionHandler,
    private val notificationEventHandler: WelcomeScreenNotificationHandler,
) : FlowCollector<WelcomeScreenViewModel.Event> {
    override suspend fun emit(value: WelcomeScreenViewModel.Event) {
        // Nothing here filters events; viewModelEventHandler decides which callback, if any, runs
        // for a given event.
        viewModelEventHandler.handle(
            value,
            actionHandler::handle,
            notificationEventHandler::handle,
        )
    }
}
