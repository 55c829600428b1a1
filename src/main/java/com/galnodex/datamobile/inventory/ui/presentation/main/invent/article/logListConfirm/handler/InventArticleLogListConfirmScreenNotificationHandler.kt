/*
 * Turns the batch confirmation screen's notification events into calls on the NotificationBus.
 * Data loading gets a progress indicator, an article without photos gets a warning, and failed
 * loads are shown as errors. Image loading shows no progress of its own.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.InventArticleLogListConfirmScreenEvent

/** Progress while the lines load, a warning when an article has no photos, errors. */
class InventArticleLogListConfirmScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resources: ResourcesProvider,
) {
    suspend fun handle(event: InventArticleLogListConfirmScreenEvent.Notification) {
        when (event) {
            InventArticleLogListConfirmScreenEvent.Notification.ArticleHasNotImages ->
                notificationBus.showWarning(resources.getString(R.string.notification_no_images))

            InventArticleLogListConfirmScreenEvent.Notification.LoadData.InProcess ->
                notificationBus.showProgress(ProgressParams(resources.getString(R.string.dialog_loading_message)))

            InventArticleLogListConfirmScreenEvent.Notification.LoadData.Finished -> notificationBus.hideProgress()
            is InventArticleLogListConfirmScreenEvent.Notification.LoadData.Failed -> {
                // A failed load hides the progress started by LoadData.InProcess before the error
                // appears, so the indicator does not stay up after the failure.
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }

            // Image loading opens no progress, so its failure below only shows the error and has
            // nothing to hide.
            InventArticleLogListConfirmScreenEvent.Notification.LoadImages.InProcess -> {}
            InventArticleLogListConfirmScreenEvent.Notification.LoadImages.Finished -> {}
            is InventArticleLogListConfirmScreenEvent.Notification.LoadImages.Failed -> notificationBus.showError(event.failure)
        }
    }
}

@Composable
fun rememberInventArticleLogListConfirmScreenNotificationHandler(
    notificationBus: NotificationBus,
    resources: ResourcesProvider,
): InventArticleLogListConfirmScreenNotificationHandler = remember {
    // Kept without keys, so the bus and resources from the first call are used from then on.
    InventArticleLogListConfirmScreenNotificationHandler(notificationBus, resources)
}
