/*
 * Adapts the view model's event flow to the screen's handlers. Each collected event goes to the
 * view model event handler, along with method references to the action handler and the
 * notification handler. That lets handling an event start a screen action or a notification
 * without the event handler holding those objects. Events are handled one at a time, in the order
 * the flow emits them.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.loadData

import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.handler.LoadDataActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.handler.LoadDataScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.handler.LoadDataViewModelEventHandler

import kotlinx.coroutines.flow.FlowCollector

/**
 * Обработчик событий, передаваемых FlowCollector'у.
 * @property viewModelEventHandler Обработчик входящих событий [LoadDataViewModel] [LoadDataViewModelEventHandler].
 * @property actionHandler Обработчик действий пользователя [LoadDataActionHandler].
 * @property notificationEventHandler Обработчик входящих событий уведомлений [LoadDataScreenNotificationHandler].
 */
internal class LoadDataEventCollector(
    private val viewModelEventHandler: LoadDataViewModelEventHandler,
    private val actionHandler: LoadDataActionHandler,
    private val notificationEventHandler: LoadDataScreenNotificationHandler
) : FlowCollector<LoadDataViewModel.Event> {

    /**
     * emit returns only after this handle call returns, so the flow's next event waits until the
     * current one has been fully dispatched.
     */
    override suspend fun emit(value: LoadDataViewModel.Event) {
        viewModelEventHandler.handle(
            event = value,
            emitAction = actionHandler::handle,
            notify = notificationEventHandler::handle
        )
    }
}
