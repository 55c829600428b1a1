package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.domain.FailureNotification
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.core.handlers.failure.FailureResult
import com.galnodex.datamobile.inventory.ui.presentation.main.books.owner.filter.edit.EditOwnerFilterItemScreenEvent.Notification

class EditOwnerFilterItemScreenNotificationHandler(
    private val bus: NotificationBus,
    private val provider: ResourcesProvider,
) {
    fun handle(event: Notification) {
        when (event) {
            Notification.FilterValueIsEmpty -> bus.showError(
                FailureResult(
                    provider.getString(R.string.error_filter_value_cant_be_empty),
                    displayType = FailureNotification.DisplayType.SNACKBAR,
                )
            )
        }
    }
}

@Composable
fun rememberEditOwnerFilterItemScreenNotificationHandler(
    bus: NotificationBus,
    provider: ResourcesProvider,
): EditOwnerFilterItemScreenNotificationHandler = remember { EditOwnerFilterItemScreenNotificationHandler(bus, provider) }
