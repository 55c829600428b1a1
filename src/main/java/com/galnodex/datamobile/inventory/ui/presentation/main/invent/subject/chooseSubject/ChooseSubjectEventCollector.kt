/*
 * Collects the events emitted by the choose-subject view model and routes each one through
 * handleViewModelEvents. With each event it passes the screen state, notification bus, coroutine
 * scope, navigator, bottom sheet state, resources provider and view model it was built with. Every
 * event therefore reaches the handler together with the same set of dependencies.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.ui.base.view.ContentBottomSheetState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class ChooseSubjectEventCollector(
    private val screenState: ChooseSubjectScreenState,
    private val notificationBus: NotificationBus,
    private val coroutineScope: CoroutineScope,
    private val navigator: Navigator,
    private val bottomSheetState: ContentBottomSheetState,
    private val resourcesProvider: ResourcesProvider,
    private val viewModel: ChooseSubjectViewModel
) : FlowCollector<ChooseSubjectViewModel.Event> {
    override suspend fun emit(
        value: ChooseSubjectViewModel.Event
    ) {
        // The bottom sheet state is cast to AppBottomSheetState here, so an instance of another
        // type makes emit throw ClassCastException.
        handleViewModelEvents(
            event = value,
            screenState = screenState,
            notificationManager = notificationBus,
            coroutineScope = coroutineScope,
            navigator = navigator,
            appBottomSheetState = bottomSheetState as AppBottomSheetState,
            resourcesProvider = resourcesProvider,
            viewModel = viewModel
        )
    }
}
