/*
 * Passes every view model event from a flow to handleViewModelEvent, along with the navigator,
 * notification bus, resources provider and screen state supplied at construction.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.navigation.Navigator
import kotlinx.coroutines.flow.FlowCollector

internal class ViewModelEventCollector(
    private val navigator: Navigator,
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider,
    private val screenState: EditSubjectFilterItemScreenState,
) : FlowCollector<EditSubjectFilterItemViewModel.Event> {
    override suspend fun emit(value: EditSubjectFilterItemViewModel.Event) {
        // Unlike the navigation-result collectors, events here are not nullable, so nothing is
        // filtered; the resources provider goes in under the parameter name resources.
        handleViewModelEvent(
            event = value,
            navigator = navigator,
            notificationBus = notificationBus,
            resources = resourcesProvider,
            screenState = screenState,
        )
    }
}
