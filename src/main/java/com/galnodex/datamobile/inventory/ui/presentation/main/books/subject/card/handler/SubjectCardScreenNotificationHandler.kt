/*
 * Turns the subject card screen's notification events into calls on NotificationBus, taking
 * message text from ResourcesProvider. handle picks a branch by event subtype and passes the two
 * image-download groups to private helpers, handing them the class's own bus and provider. In each
 * helper, InProcess shows a progress indicator, Finished hides it, and Failed hides it and then
 * shows the error. The handler keeps no state, so it relies on the caller to send a Finished or
 * Failed after each InProcess.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.handler

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.indicator.ProgressParams
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.SubjectCardScreenEvent

/** Обработчик событий уведомлений. */
class SubjectCardScreenNotificationHandler(
    private val notificationBus: NotificationBus,
    private val resourcesProvider: ResourcesProvider,
) {
    /** Обработать событие [event]. */
    suspend fun handle(event: SubjectCardScreenEvent.Notification) {
        // The plain Failed branch only shows the error and never hides progress, unlike the
        // download Failed branches.
        when (event) {
            is SubjectCardScreenEvent.Notification.Failed ->
                notificationBus.showError(event.failure)

            is SubjectCardScreenEvent.Notification.NoImagesWarning ->
                notificationBus.showSnackbar(
                    params = SnackbarParams.byWarning(
                        message = resourcesProvider
                            .getString(R.string.notification_no_images)
                    )
                )

            is SubjectCardScreenEvent.Notification.DownloadImagesFromFtp ->
                handleDownloadImagesFromFtpNotificationEvent(
                    event = event,
                    notificationBus = notificationBus,
                    resourcesProvider = resourcesProvider
                )

            is SubjectCardScreenEvent.Notification.DownloadImagesFromYandexDisk ->
                handleDownloadImagesFromYandexDiskNotificationEvent(
                    event = event,
                    notificationBus = notificationBus,
                    resourcesProvider = resourcesProvider
                )
        }
    }

    /** Обработчик события [DownloadImagesFromFtp]. */
    private suspend fun handleDownloadImagesFromFtpNotificationEvent(
        event: SubjectCardScreenEvent.Notification.DownloadImagesFromFtp,
        notificationBus: NotificationBus,
        resourcesProvider: ResourcesProvider,
    ) {
        // The FTP message string is looked up again for each InProcess event, not cached.
        when (event) {
            is SubjectCardScreenEvent.Notification.DownloadImagesFromFtp.InProcess ->
                notificationBus.showProgress(
                    params = ProgressParams(
                        message = resourcesProvider
                            .getString(R.string.state_load_subject_images_from_ftp)
                    )
                )

            is SubjectCardScreenEvent.Notification.DownloadImagesFromFtp.Finished ->
                notificationBus.hideProgress()

            is SubjectCardScreenEvent.Notification.DownloadImagesFromFtp.Failed -> {
                // Progress is hidden first so the indicator does not stay on screen over or after
                // the error.
                notificationBus.hideProgress()
                // The error display goes through the same bus method as the top-level Failed
                // event.
                notificationBus.showError(failure = event.failure)
            }
        }
    }

    /** Обработчик события [DownloadImagesFromYandexDisk]. */
    private suspend fun handleDownloadImagesFromYandexDiskNotificationEvent(
        event: SubjectCardScreenEvent.Notification.DownloadImagesFromYandexDisk,
        notificationBus: NotificationBus,
        resourcesProvider: ResourcesProvider,
    ) {
        // This mirrors the FTP helper, differing only in the progress message string.
        when (event) {
            // InProcess and Finished are used as values without is, so they are matched by
            // equality as objects, while Failed needs is because it carries a failure.
            SubjectCardScreenEvent.Notification.DownloadImagesFromYandexDisk.InProcess ->
                notificationBus.showProgress(
                    params = ProgressParams(
                        message = resourcesProvider
                            .getString(R.string.state_load_subject_images_from_yandex_disk)
                    )
                )

            SubjectCardScreenEvent.Notification.DownloadImagesFromYandexDisk.Finished ->
                notificationBus.hideProgress()

            is SubjectCardScreenEvent.Notification.DownloadImagesFromYandexDisk.Failed -> {
                // Same hide-then-error order as the FTP failure, for the same reason.
                notificationBus.hideProgress()
                notificationBus.showError(failure = event.failure)
            }
        }
    }
}
