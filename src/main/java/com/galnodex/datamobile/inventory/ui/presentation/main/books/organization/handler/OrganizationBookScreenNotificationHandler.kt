/*
 * Shows the organizations book's notifications through the NotificationBus. Failed is the only
 * notification, and its Failure is passed to showError.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.organization.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.presentation.main.books.organization.OrganizationBookScreenEvent.Notification

class OrganizationBookScreenNotificationHandler(
    private val eventBus: NotificationBus,
    @Suppress("unused") private val resources: ResourcesProvider,
) {
    /**
     * This method does not suspend, so it can be called outside a coroutine.
     */
    fun handle(event: Notification) {
        when (event) {
            is Notification.Failed -> eventBus.showError(event.failure)
        }
    }
}

/**
 * The keyless remember keeps the first bus and provider even if different ones are passed later.
 */
@Composable
fun rememberOrganizationBookScreenNotificationHandler(
    eventBus: NotificationBus,
    resources: ResourcesProvider,
): OrganizationBookScreenNotificationHandler =
    remember { OrganizationBookScreenNotificationHandler(eventBus, resources) }
