/*
 * Routes document-header view-model events either into the screen state or to the notification
 * bus. The handler holds both. Its handle method maps the three event kinds to one call each:
 * loaded data and an updated comment go to the state, and a failure becomes an error notification.
 * The composable factory keeps a single handler for as long as its call site stays in composition.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docHeader.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docHeader.InventSubjectDocHeaderScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docHeader.InventSubjectDocHeaderViewModel

/** Loaded data and a saved comment go to the state; a failure is shown. */
class InventSubjectDocHeaderViewModelEventHandler(
    private val screenState: InventSubjectDocHeaderScreenState,
    private val notificationBus: NotificationBus,
) {
    fun handle(event: InventSubjectDocHeaderViewModel.Event) {
        when (event) {
            is InventSubjectDocHeaderViewModel.Event.DataLoaded ->
                screenState.setData(event.doc, event.organization, event.owner, event.place, event.comment)
            is InventSubjectDocHeaderViewModel.Event.CommentUpdated -> screenState.updateComment(event.comment)
            is InventSubjectDocHeaderViewModel.Event.Failed -> notificationBus.showError(event.failure)
        }
    }
}

/**
 * Unless a bus is passed in, notificationBus comes from LocalNotificationBus at the call site.
 */
@Composable
fun rememberInventSubjectDocHeaderViewModelEventHandler(
    screenState: InventSubjectDocHeaderScreenState,
    notificationBus: NotificationBus = LocalNotificationBus.current,
): InventSubjectDocHeaderViewModelEventHandler {
    // remember has no keys, so the first handler is kept. A different screenState or bus passed on
    // a later recomposition is ignored until this call leaves composition.
    return remember {
        InventSubjectDocHeaderViewModelEventHandler(screenState, notificationBus)
    }
}
