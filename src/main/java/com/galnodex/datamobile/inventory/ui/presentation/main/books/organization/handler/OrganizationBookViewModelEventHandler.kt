/*
 * Turns the organizations view model's events into screen notifications. A Failed event becomes
 * Notification.Failed with the same Failure and is passed to onNotify.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.organization.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.books.organization.OrganizationBookScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.organization.OrganizationBookScreenEvent.Notification
import com.galnodex.datamobile.inventory.ui.presentation.main.books.organization.OrganizationBookViewModel.Event

class OrganizationBookViewModelEventHandler {

    /**
     * handle suspends while onNotify runs, so whoever collects the events waits until the
     * notification has been handled.
     */
    suspend fun handle(
        event: Event,
        onAction: (OrganizationBookScreenAction) -> Unit,
        onNotify: suspend (Notification) -> Unit,
    ) {
        when (event) {
            is Event.Failed -> onNotify(Notification.Failed(event.failure))
        }
    }
}

/**
 * The handler has no fields, so the one remembered instance behaves the same as a new one.
 */
@Composable
fun rememberOrganizationBookViewModelEventHandler(): OrganizationBookViewModelEventHandler =
    remember { OrganizationBookViewModelEventHandler() }
