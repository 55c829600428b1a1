/*
 * Translates the article card's notification events into NotificationBus calls. These cover a
 * plain error, a warning snackbar when there are no images, and a progress indicator for each
 * image source with its own message. For each source, Finished hides the indicator, while Failed
 * hides it and then shows the error. handle does not suspend, so it can be called from ordinary
 * code.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.ArticleCardScreenEvent.Notification

/** Progress while the article's images download; a warning when it has none; errors. */
class ArticleCardScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider,
) {
    /**
     * Unlike the two download Failed cases below, this branch shows the error without calling
     * hideProgress.
     */
    fun handle(event: Notification) {
        when (event) {
            is Notification.Failed -> notificationBus.showError(event.failure)
            // The text is resolved through the resources provider each time the warning is shown.
            Notification.NoImagesWarning ->
                notificationBus.showSnackbar(SnackbarParams.byWarning(resourcesProvider.getString(R.string.notification_no_images)))
            // Each source has its own progress message, so the user can tell which download is
            // running.
            Notification.DownloadImagesFromFtp.InProcess -> notificationBus.showProgress(
                ProgressParams(message = resourcesProvider.getString(R.string.state_load_subject_images_from_ftp))
            )
            Notification.DownloadImagesFromYandexDisk.InProcess -> notificationBus.showProgress(
                ProgressParams(message = resourcesProvider.getString(R.string.state_load_subject_images_from_yandex_disk))
            )
            // Either source's Finished makes the same hideProgress call.
            Notification.DownloadImagesFromFtp.Finished, Notification.DownloadImagesFromYandexDisk.Finished ->
                notificationBus.hideProgress()
            is Notification.DownloadImagesFromFtp.Failed -> {
                // Progress is hidden before the error, so the error does not appear under a
                // download indicator that is still up.
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
            is Notification.DownloadImagesFromYandexDisk.Failed -> {
                // Same order as the other download source: hide first, then show the error.
                notificationBus.hideProgress()
                notificationBus.showError(event.failure)
            }
        }
    }
}

/**
 * Built once per composition; without keys, later arguments are ignored.
 */
@Composable
fun rememberArticleCardScreenNotificationHandler(
    notificationBus: NotificationBus,
    resourcesProvider: ResourcesProvider,
): ArticleCardScreenNotificationHandler = remember { ArticleCardScreenNotificationHandler(notificationBus, resourcesProvider) }
