/*
 * Collects view model events for the sign-in screen and hands each one to
 * SignInViewModelEventHandler. It supplies the action handler's handle for router events and the
 * notification handler's handle for notification events; that handler decides which events take
 * which path.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.handler.SignInActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.handler.SignInNotificationEventHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.handler.SignInViewModelEventHandler

import kotlinx.coroutines.flow.FlowCollector

/** Обработчик событий ViewModel */
internal class SignInEventCollector(
    private val viewModelEventHandler: SignInViewModelEventHandler,
    private val actionHandler: SignInActionHandler,
    private val notificationEventHandler: SignInNotificationEventHandler

) : FlowCollector<SignInViewModel.Event> {

    /**
     * The flow waits for the handler to return before it delivers the next event.
     */
    override suspend fun emit(value: SignInViewModel.Event) {
        viewModelEventHandler.handle(
            event = value,
            handleRouterEvent = actionHandler::handle,
            handleNotificationEvent = notificationEventHandler::handle
        )
    }
}
