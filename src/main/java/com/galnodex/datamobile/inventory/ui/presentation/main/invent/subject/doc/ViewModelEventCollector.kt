package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler.InventSubjectDocActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler.InventSubjectDocScreenNotificationHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler.InventSubjectDocViewModelEventHandler

import kotlinx.coroutines.flow.FlowCollector

/**
 * Коллектор событий от [InventSubjectDocViewModel].
 *
 * Этот класс реализует интерфейс [FlowCollector] и обрабатывает события, получаемые от
 * [InventSubjectDocViewModel]. События передаются [InventSubjectDocViewModelEventHandler],
 * который в свою очередь вызывает соответствующие обработчики, такие как
 * [InventSubjectDocActionHandler] и [InventSubjectDocScreenNotificationHandler].
 *
 * @property viewModelEventHandler Обработчик событий, который содержит логику для обработки
 * событий от модели.
 * @property actionHandler [InventSubjectDocActionHandler], который обрабатывает действия экрана.
 * @property notificationEventHandler [InventSubjectDocScreenNotificationHandler], который
 * обрабатывает уведомления от модели.
 */
internal class ViewModelEventCollector(
    private val viewModelEventHandler: InventSubjectDocViewModelEventHandler,
    private val actionHandler: InventSubjectDocActionHandler,
    private val notificationEventHandler: InventSubjectDocScreenNotificationHandler
) : FlowCollector<InventSubjectDocViewModel.Event> {

    /**
     * Events are handled in order: the next event waits until handle returns.
     */
    override suspend fun emit(value: InventSubjectDocViewModel.Event) {
        // The event handler decides which of the two callbacks receives each event. This collector
        // only links those callbacks to the action and notification handlers.
        viewModelEventHandler.handle(
            value,
            { action -> actionHandler.handle(action) },
            { notification -> notificationEventHandler.handle(notification) }
        )
    }
}
