/*
 * Applies view-model events to the header screen state. Loaded data overwrites all three fields,
 * and a comment update changes only the comment. A failure is shown through the notification bus
 * and leaves the state unchanged.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docHeader.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.theme.LocalNotificationBus
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docHeader.InventArticleDocHeaderScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docHeader.InventArticleDocHeaderViewModel

/** Loaded data and a saved comment go to the state; a failure is shown. */
class InventArticleDocHeaderViewModelEventHandler(
    private val state: InventArticleDocHeaderScreenState,
    private val notificationBus: NotificationBus,
) {
    fun handle(event: InventArticleDocHeaderViewModel.Event) {
        when (event) {
            is InventArticleDocHeaderViewModel.Event.DataLoaded -> state.setData(event.doc, event.warehouse, event.comment)
            is InventArticleDocHeaderViewModel.Event.CommentUpdated -> state.updateComment(event.comment)
            is InventArticleDocHeaderViewModel.Event.Failed -> notificationBus.showError(event.failure)
        }
    }
}

/**
 * The notification bus defaults to the one supplied by LocalNotificationBus. Like the state, it is
 * captured once by the key-less remember and is not replaced on later recompositions.
 */
@Composable
fun rememberInventArticleDocHeaderViewModelEventHandler(
    state: InventArticleDocHeaderScreenState,
    notificationBus: NotificationBus = LocalNotificationBus.current,
): InventArticleDocHeaderViewModelEventHandler = remember {
    InventArticleDocHeaderViewModelEventHandler(state, notificationBus)
}
