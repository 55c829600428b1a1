/*
 * Routes view model events either to screen state changes or to screen notification events that
 * are handed to the caller's callback. Deletion and binding events only produce notifications.
 * Receiving events only change the content state, except for a receiving failure, which does both.
 * Binding events are passed to a private helper that maps each state to its own notification.
 * Events that match no branch are ignored.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.SubjectRfidsScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.SubjectRfidsScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.SubjectRfidsViewModel

class SubjectRfidsViewModelEventHandler(
    private val screenState: SubjectRfidsScreenState,
) {

    /**
     * onNotificationEvent is a suspend callback, so this method does not return until the callback
     * for the mapped notification has finished.
     */
    suspend fun handle(
        event: SubjectRfidsViewModel.Event,
        onNotificationEvent: suspend (SubjectRfidsScreenEvent.Notification) -> Unit,
    ) {
        when (event) {
            is SubjectRfidsViewModel.Event.RfidDeleting.Deleted -> onNotificationEvent(
                SubjectRfidsScreenEvent.Notification.RfidDeleted(event.rfid)
            )
            is SubjectRfidsViewModel.Event.RfidDeleting.Failed -> onNotificationEvent(
                SubjectRfidsScreenEvent.Notification.Failed(event.failure)
            )
            is SubjectRfidsViewModel.Event.RfidDeleting.InProcess -> onNotificationEvent(
                SubjectRfidsScreenEvent.Notification.RfidDeleteLoading(event.rfid)
            )

            is SubjectRfidsViewModel.Event.RfidReceiving.Rfids -> {
                // The list is replaced before the loading state ends, so the usual content state
                // is entered with the new rfids already in place.
                screenState.updateRfids(event.rfids)
                screenState.setUsualContentState()
            }
            is SubjectRfidsViewModel.Event.RfidReceiving.InProcess -> {
                // Receiving shows loading in the screen content and sends no progress
                // notification, unlike deletion and binding.
                screenState.setLoadingContentState()
            }
            is SubjectRfidsViewModel.Event.RfidReceiving.Failed -> {
                // The loading state ends and a notification is sent.
                screenState.setUsualContentState()
                // This uses the same Failed notification as deletion and binding failures, so the
                // notification side cannot tell which operation failed.
                onNotificationEvent(
                    SubjectRfidsScreenEvent.Notification.Failed(event.failure)
                )
            }

            is SubjectRfidsViewModel.Event.RfidBinding -> {
                // Every RfidBinding subtype enters this branch, and the helper decides which
                // notification it becomes.
                handleRfidBindingEvent(event, onNotificationEvent)
            }
            else -> Unit
        }
    }

    private suspend fun handleRfidBindingEvent(
        event: SubjectRfidsViewModel.Event.RfidBinding,
        onNotificationEvent: suspend (SubjectRfidsScreenEvent.Notification) -> Unit,
    ) {
        // Finished and InProcess are matched by equality without is, so they are single objects
        // that carry no data, while Failed carries its failure.
        when (event) {
            is SubjectRfidsViewModel.Event.RfidBinding.Failed ->
                onNotificationEvent(
                    SubjectRfidsScreenEvent.Notification.Failed(event.failure)
                )

            SubjectRfidsViewModel.Event.RfidBinding.Finished ->
                onNotificationEvent(
                    SubjectRfidsScreenEvent.Notification.RfidBinding.Finished
                )

            SubjectRfidsViewModel.Event.RfidBinding.InProcess ->
                onNotificationEvent(
                    SubjectRfidsScreenEvent.Notification.RfidBinding.Loading
                )
            else -> Unit
        }
    }
}

@Composable
fun rememberSubjectRfidsViewModelEventHandler(
    screenState: SubjectRfidsScreenState,
): SubjectRfidsViewModelEventHandler {
    // remember has no keys, so the first screenState stays bound to this handler for as long as it
    // remains in the composition.
    return remember { SubjectRfidsViewModelEventHandler(screenState) }
}
