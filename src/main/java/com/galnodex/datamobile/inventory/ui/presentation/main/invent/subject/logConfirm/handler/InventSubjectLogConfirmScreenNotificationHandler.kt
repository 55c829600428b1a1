/*
 * Turns each notification event of the confirmation screen into one call on the notification bus,
 * with texts taken from resources. It keeps no state of its own, so events can arrive in any
 * order.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.InventSubjectLogConfirmScreenEvent

/** Progress while the line loads, warnings for missing write-offs, employees or photos, errors. */
class InventSubjectLogConfirmScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider,
) {
    fun handle(event: InventSubjectLogConfirmScreenEvent.Notification) {
        when (event) {
            is InventSubjectLogConfirmScreenEvent.Notification.Fail -> notificationBus.showError(event.failure)
            // The progress shown here stays until LoadData.Finished hides it, and no other branch
            // hides it.
            InventSubjectLogConfirmScreenEvent.Notification.LoadData.InProcess ->
                notificationBus.showProgress(ProgressParams(resourcesProvider.getString(R.string.state_invent_subject_log_confirm_get_data)))

            InventSubjectLogConfirmScreenEvent.Notification.LoadData.Finished -> notificationBus.hideProgress()
            // Photo loading shows nothing here; both of its events are accepted and dropped.
            InventSubjectLogConfirmScreenEvent.Notification.LoadImages.InProcess -> {}
            InventSubjectLogConfirmScreenEvent.Notification.LoadImages.Finished -> {}
            InventSubjectLogConfirmScreenEvent.Notification.HasNotWriteOffs ->
                notificationBus.showWarning(resourcesProvider.getString(R.string.notification_invent_subject_log_confirm_no_write_offs))

            InventSubjectLogConfirmScreenEvent.Notification.HasNotEmployee ->
                notificationBus.showWarning(resourcesProvider.getString(R.string.notification_invent_subject_log_confirm_no_employees))

            InventSubjectLogConfirmScreenEvent.Notification.SubjectHasNotImages ->
                notificationBus.showWarning(resourcesProvider.getString(R.string.notification_no_images))
        }
    }
}

/**
 * Without remember keys, the first bus and resources provider are kept for the composition's life.
 */
@Composable
fun rememberInventSubjectLogConfirmScreenNotificationHandler(
    notificationBus: NotificationBus,
    resourcesProvider: ResourcesProvider,
): InventSubjectLogConfirmScreenNotificationHandler = remember {
    InventSubjectLogConfirmScreenNotificationHandler(notificationBus, resourcesProvider)
}
