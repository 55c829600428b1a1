/*
 * Sorts the article RFID view model's events into screen-state changes and notification events,
 * which go to the callback the caller passes to handle. Deletion and binding events only become
 * notifications. Receiving events switch the screen state between loading and usual content and
 * replace its RFID list, and a receiving failure also becomes a notification. Binding events pass
 * through a private helper, and events no branch matches are ignored.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.ArticleRfidsScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.ArticleRfidsScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.ArticleRfidsViewModel

class ArticleRfidsViewModelEventHandler(
    private val screenState: ArticleRfidsScreenState,
) {

    /**
     * Shows nothing itself: any notification goes to onNotificationEvent, and the call suspends
     * while that callback runs.
     */
    suspend fun handle(
        event: ArticleRfidsViewModel.Event,
        onNotificationEvent: suspend (ArticleRfidsScreenEvent.Notification) -> Unit,
    ) {
        when (event) {
            is ArticleRfidsViewModel.Event.RfidDeleting.Deleted -> onNotificationEvent(
                ArticleRfidsScreenEvent.Notification.RfidDeleted(event.rfid)
            )
            is ArticleRfidsViewModel.Event.RfidDeleting.Failed -> onNotificationEvent(
                ArticleRfidsScreenEvent.Notification.Failed(event.failure)
            )
            is ArticleRfidsViewModel.Event.RfidDeleting.InProcess -> onNotificationEvent(
                ArticleRfidsScreenEvent.Notification.RfidDeleteLoading(event.rfid)
            )

            is ArticleRfidsViewModel.Event.RfidReceiving.Rfids -> {
                // The list is replaced first, then the content leaves the loading state set by
                // InProcess.
                screenState.updateRfids(event.rfids)
                screenState.setUsualContentState()
            }
            is ArticleRfidsViewModel.Event.RfidReceiving.InProcess -> {
                // Stays until Rfids or Failed arrives; both return the content to its usual state.
                screenState.setLoadingContentState()
            }
            is ArticleRfidsViewModel.Event.RfidReceiving.Failed -> {
                // The loading state ends and a notification is sent.
                screenState.setUsualContentState()
                onNotificationEvent(
                    ArticleRfidsScreenEvent.Notification.Failed(event.failure)
                )
            }

            is ArticleRfidsViewModel.Event.RfidBinding -> {
                // Every RfidBinding subtype lands here, since the deletion and receiving branches
                // above do not match it.
                handleRfidBindingEvent(event, onNotificationEvent)
            }
            else -> Unit
        }
    }

    private suspend fun handleRfidBindingEvent(
        event: ArticleRfidsViewModel.Event.RfidBinding,
        onNotificationEvent: suspend (ArticleRfidsScreenEvent.Notification) -> Unit,
    ) {
        // Binding failures become the same Failed notification as deletion and receiving failures,
        // so the notification side cannot tell them apart.
        when (event) {
            is ArticleRfidsViewModel.Event.RfidBinding.Failed ->
                onNotificationEvent(
                    ArticleRfidsScreenEvent.Notification.Failed(event.failure)
                )

            ArticleRfidsViewModel.Event.RfidBinding.Finished ->
                onNotificationEvent(
                    ArticleRfidsScreenEvent.Notification.RfidBinding.Finished
                )

            ArticleRfidsViewModel.Event.RfidBinding.InProcess ->
                onNotificationEvent(
                    ArticleRfidsScreenEvent.Notification.RfidBinding.Loading
                )
            else -> Unit
        }
    }
}

@Composable
fun rememberArticleRfidsViewModelEventHandler(
    screenState: ArticleRfidsScreenState,
): ArticleRfidsViewModelEventHandler {
    // Built once; a later screenState argument is ignored.
    return remember { ArticleRfidsViewModelEventHandler(screenState) }
}
