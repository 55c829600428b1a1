/*
 * Maps the log confirmation screen's notification events onto the shared NotificationBus. Data
 * loading gets a progress indicator, missing write-offs or photos get warnings with texts from the
 * resources, and a failure is shown as an error. Image loading gives no feedback through this
 * handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.InventArticleLogConfirmScreenEvent

/** Progress while the line loads, warnings for missing write-offs or photos, errors. */
class InventArticleLogConfirmScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider,
) {
    fun handle(event: InventArticleLogConfirmScreenEvent.Notification) {
        when (event) {
            is InventArticleLogConfirmScreenEvent.Notification.Fail -> notificationBus.showError(event.failure)
            // The progress shown here stays until a LoadData.Finished event reaches this handler
            // and calls hideProgress.
            InventArticleLogConfirmScreenEvent.Notification.LoadData.InProcess ->
                notificationBus.showProgress(ProgressParams(resourcesProvider.getString(R.string.dialog_loading_message)))

            InventArticleLogConfirmScreenEvent.Notification.LoadData.Finished -> notificationBus.hideProgress()
            // Both image-loading events are accepted and ignored, so loading photos never shows or
            // hides the progress indicator.
            InventArticleLogConfirmScreenEvent.Notification.LoadImages.InProcess -> {}
            InventArticleLogConfirmScreenEvent.Notification.LoadImages.Finished -> {}
            InventArticleLogConfirmScreenEvent.Notification.HasNotWriteOffs ->
                notificationBus.showWarning(resourcesProvider.getString(R.string.notification_invent_article_log_confirm_no_write_offs))

            InventArticleLogConfirmScreenEvent.Notification.ArticleHasNotImages ->
                notificationBus.showWarning(resourcesProvider.getString(R.string.notification_no_images))
        }
    }
}

/**
 * Kept without keys, so the bus and resources from the first call are used from then on.
 */
@Composable
fun rememberInventArticleLogConfirmScreenNotificationHandler(
    notificationBus: NotificationBus,
    resourcesProvider: ResourcesProvider,
): InventArticleLogConfirmScreenNotificationHandler = remember {
    InventArticleLogConfirmScreenNotificationHandler(notificationBus, resourcesProvider)
}
