/*
 * Hands each view model event collected from a flow to handleViewModelEvent, together with the
 * screen state, document handler, notification bus and resources provider that this collector
 * holds.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logListConfirm

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.InventSubjectDocHandler

import kotlinx.coroutines.flow.FlowCollector

private class ViewModelEventCollector(
    private val screenState: InventSubjectLogListConfirmScreenState,
    private val docHandler: InventSubjectDocHandler,
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider,
) : FlowCollector<InventSubjectLogListConfirmViewModel.Event> {

    /**
     * emit returns only after handling finishes, so the next event is not collected until the
     * previous one is done.
     */
    override suspend fun emit(value: InventSubjectLogListConfirmViewModel.Event) {
        handleViewModelEvent(
            value, screenState, docHandler, notificationBus, resourcesProvider
        )
    }
}
