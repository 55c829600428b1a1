/*
 * Turns the edit screen's notification events into messages on the notification bus. handle maps
 * FilterValueIsEmpty to showFilterValueIsEmpty, which wraps a localized string in a FailureResult
 * shown as a snackbar through showError.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.domain.FailureNotification
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.core.handlers.failure.FailureResult
import com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit.EditPlaceFilterItemScreenEvent.Notification

class EditPlaceFilterItemScreenNotificationHandler(
    private val bus: NotificationBus,
    private val provider: ResourcesProvider,
) {
    fun handle(event: Notification) {
        when (event) {
            Notification.FilterValueIsEmpty -> bus.showFilterValueIsEmpty(provider)
        }
    }
}

/** An empty filter value is refused with a snackbar; the owner filter's edit screen says it too. */
internal fun NotificationBus.showFilterValueIsEmpty(provider: ResourcesProvider) = showError(
    FailureResult(
        provider.getString(R.string.error_filter_value_cant_be_empty),
        displayType = FailureNotification.DisplayType.SNACKBAR,
    )
)

/**
 * remember has no keys, so the handler is built on the first composition only, and a different bus
 * or provider passed later is not used.
 */
@Composable
fun rememberEditPlaceFilterItemScreenNotificationHandler(
    bus: NotificationBus,
    provider: ResourcesProvider,
): EditPlaceFilterItemScreenNotificationHandler = remember { EditPlaceFilterItemScreenNotificationHandler(bus, provider) }
