/*
 * Shows the edit screen's notifications on the app's notification bus, using the message builder
 * shared with the place filter.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.EditOwnerFilterItemScreenEvent.Notification
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.handler.showFilterValueIsEmpty

class EditOwnerFilterItemScreenNotificationHandler(
    private val bus: NotificationBus,
    private val provider: ResourcesProvider,
) {
    /**
     * FilterValueIsEmpty is raised when saving with an empty value and shows the empty-value
     * message.
     */
    fun handle(event: Notification) {
        when (event) {
            Notification.FilterValueIsEmpty -> bus.showFilterValueIsEmpty(provider)
        }
    }
}

/**
 * Remembered without keys, bound to the first bus and provider.
 */
@Composable
fun rememberEditOwnerFilterItemScreenNotificationHandler(
    bus: NotificationBus,
    provider: ResourcesProvider,
): EditOwnerFilterItemScreenNotificationHandler = remember { EditOwnerFilterItemScreenNotificationHandler(bus, provider) }
