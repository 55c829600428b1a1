/*
 * Translates SubjectCardViewModel events into effects on the subject card screen. Some events
 * write to the shared SubjectCardScreenState directly, and one becomes a screen action through
 * onScreenAction. Failures, progress and warnings become notifications passed to
 * onNotificationEvent. The public handle method first sorts an event by family and hands each
 * family to a private helper that picks the exact variant. Events that no branch matches are
 * dropped without effect.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.handler

import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.SubjectCardScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.SubjectCardScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.SubjectCardScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card.SubjectCardViewModel

/**
 * Keeps only the screen state it writes to; everything else goes out through the callbacks passed
 * to handle.
 */
class SubjectCardViewModelEventHandler(
    private val screenState: SubjectCardScreenState,
) {

    suspend fun handle(
        event: SubjectCardViewModel.Event,
        onScreenAction: suspend (SubjectCardScreenAction) -> Unit,
        onNotificationEvent: suspend (SubjectCardScreenEvent.Notification) -> Unit
    ) {
        // Branch order matters here. UpdateBottomSheet and ImagesBottomSheet belong to the
        // LoadImages and ImageClick families, so they must be checked before the is-checks below.
        // If moved lower, they would reach helpers whose branches for them do nothing, and
        // ShowImages would never be sent.
        when {
            event == SubjectCardViewModel.Event.LoadImages.UpdateBottomSheet ||
                    event == SubjectCardViewModel.Event.ImageClick.ImagesBottomSheet ->
                onScreenAction(SubjectCardScreenAction.ShowImages)

            event is SubjectCardViewModel.Event.SubjectLoadFail ->
                onNotificationEvent(SubjectCardScreenEvent.Notification.Failed(failure = event.failure))

            // The subject is stored before the content state is switched, so the usual content
            // state is entered with the new subject already in place.
            event is SubjectCardViewModel.Event.SubjectLoaded -> {
                screenState.updateSubject(subject = event.subject)
                screenState.setUsualContentState()
            }

            event is SubjectCardViewModel.Event.LoadImages ->
                handleLoadImagesEvent(event, onNotificationEvent)

            event is SubjectCardViewModel.Event.LoadPreviews ->
                handleLoadPreviewsEvent(event, onNotificationEvent)

            event is SubjectCardViewModel.Event.DownloadImagesFromFtp ->
                handleDownloadImagesFromFtpEvent(event, onNotificationEvent)

            event is SubjectCardViewModel.Event.DownloadImagesFromYandexDisk ->
                handleDownloadImagesFromYandexDiskEvent(event, onNotificationEvent)

            event is SubjectCardViewModel.Event.ImageClick ->
                handleImageClickEvent(event, onNotificationEvent)

            else -> Unit
        }
    }

    /**
     * Called from handle only for LoadImages events other than UpdateBottomSheet. A Failed result
     * becomes the generic Failed notification, while Finished replaces the images held in screen
     * state.
     */
    private suspend fun handleLoadImagesEvent(
        event: SubjectCardViewModel.Event.LoadImages,
        onNotificationEvent: suspend (SubjectCardScreenEvent.Notification) -> Unit
    ) = when {
        event is SubjectCardViewModel.Event.LoadImages.Failed ->
            onNotificationEvent(SubjectCardScreenEvent.Notification.Failed(failure = event.failure))

        event is SubjectCardViewModel.Event.LoadImages.Finished ->
            screenState.updateImages(images = event.images)

        event == SubjectCardViewModel.Event.LoadImages.UpdateBottomSheet -> {}
        else -> {}
    }

    /**
     * Follows the image-loading pattern: previews either replace those in screen state or, on
     * failure, produce the generic Failed notification.
     */
    private suspend fun handleLoadPreviewsEvent(
        event: SubjectCardViewModel.Event.LoadPreviews,
        onNotificationEvent: suspend (SubjectCardScreenEvent.Notification) -> Unit
    ) = when {
        event is SubjectCardViewModel.Event.LoadPreviews.Failed ->
            onNotificationEvent(SubjectCardScreenEvent.Notification.Failed(failure = event.failure))

        event is SubjectCardViewModel.Event.LoadPreviews.Finished ->
            screenState.updatePreviews(previews = event.previews)

        else -> {}
    }

    /**
     * Each download stage maps to its own FTP notification, with a dedicated Failed type rather
     * than the generic one; screen state is left untouched.
     */
    private suspend fun handleDownloadImagesFromFtpEvent(
        event: SubjectCardViewModel.Event.DownloadImagesFromFtp,
        onNotificationEvent: suspend (SubjectCardScreenEvent.Notification) -> Unit
    ) = when {
        event == SubjectCardViewModel.Event.DownloadImagesFromFtp.InProcess ->
            onNotificationEvent(SubjectCardScreenEvent.Notification.DownloadImagesFromFtp.InProcess)

        event is SubjectCardViewModel.Event.DownloadImagesFromFtp.Failed ->
            onNotificationEvent(
                SubjectCardScreenEvent.Notification
                    .DownloadImagesFromFtp.Failed(failure = event.failure)
            )

        event == SubjectCardViewModel.Event.DownloadImagesFromFtp.Finished ->
            onNotificationEvent(SubjectCardScreenEvent.Notification.DownloadImagesFromFtp.Finished)

        else -> {}
    }

    /**
     * Mirrors the FTP mapping stage for stage for Yandex Disk downloads.
     */
    private suspend fun handleDownloadImagesFromYandexDiskEvent(
        event: SubjectCardViewModel.Event.DownloadImagesFromYandexDisk,
        onNotificationEvent: suspend (SubjectCardScreenEvent.Notification) -> Unit
    ) = when {
        event == SubjectCardViewModel.Event.DownloadImagesFromYandexDisk.InProcess ->
            onNotificationEvent(SubjectCardScreenEvent.Notification.DownloadImagesFromYandexDisk.InProcess)

        event is SubjectCardViewModel.Event.DownloadImagesFromYandexDisk.Failed ->
            onNotificationEvent(
                SubjectCardScreenEvent.Notification
                    .DownloadImagesFromYandexDisk.Failed(failure = event.failure)
            )

        event == SubjectCardViewModel.Event.DownloadImagesFromYandexDisk.Finished ->
            onNotificationEvent(SubjectCardScreenEvent.Notification.DownloadImagesFromYandexDisk.Finished)

        else -> {}
    }

    /**
     * Only NoImagesWarning produces anything here, because handle takes ImagesBottomSheet before
     * calling this helper.
     */
    private suspend fun handleImageClickEvent(
        event: SubjectCardViewModel.Event.ImageClick,
        onNotificationEvent: suspend (SubjectCardScreenEvent.Notification) -> Unit
    ) = when {
        event == SubjectCardViewModel.Event.ImageClick.NoImagesWarning ->
            onNotificationEvent(SubjectCardScreenEvent.Notification.NoImagesWarning)

        event == SubjectCardViewModel.Event.ImageClick.ImagesBottomSheet -> {}
        else -> {}
    }
}
