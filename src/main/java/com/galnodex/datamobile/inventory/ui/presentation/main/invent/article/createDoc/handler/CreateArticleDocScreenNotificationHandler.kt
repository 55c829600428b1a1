/*
 * Shows the creation steps on the shared notification bus. While the document is being made, a
 * progress indicator shows the loading text. When creation finishes, the progress is hidden; on
 * failure, it is hidden and the error is shown.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.CreateArticleDocScreenEvent

/** Progress while the document is created, the error when it could not be. */
class CreateArticleDocScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resources: ResourcesProvider,
) {
    fun handle(event: CreateArticleDocScreenEvent.Notification) {
        when (event) {
            CreateArticleDocScreenEvent.Notification.CreateArticleDoc.InProcess ->
                notificationBus.showProgress(ProgressParams(resources.getString(R.string.dialog_loading_message)))

            CreateArticleDocScreenEvent.Notification.CreateArticleDoc.Finished -> notificationBus.hideProgress()
            is CreateArticleDocScreenEvent.Notification.CreateArticleDoc.Failed -> {
                // Hides first so the error is not left under a progress indicator. After a failed
                // creation this repeats the hide from Finished, and after a failed warehouse
                // lookup there was no progress to hide.
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
        }
    }
}

/**
 * Remembered without keys, so the first bus and resources stay in use.
 */
@Composable
fun rememberCreateArticleDocScreenNotificationHandler(
    notificationBus: NotificationBus,
    resources: ResourcesProvider,
): CreateArticleDocScreenNotificationHandler = remember {
    CreateArticleDocScreenNotificationHandler(notificationBus, resources)
}
