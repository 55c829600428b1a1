/*
 * Turns card view-model events into screen actions, notifications or updates of the shared screen
 * state. handle() routes each event by type: the two bottom-sheet events become a ShowImages
 * action, failures and FTP and Yandex Disk download progress become notifications, and loaded
 * article, images and previews are written into screenState. The only state held is the screen
 * state given at construction. The callbacks are passed per call, so the caller chooses how
 * actions and notifications are delivered, and each call suspends until the chosen callback
 * returns.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.handler

import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.ArticleCardScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.ArticleCardScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.ArticleCardScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card.ArticleCardViewModel

/**
 * Holds one ArticleCardScreenState and mutates it directly for the load-result events; every other
 * event goes out through the callbacks.
 */
class ArticleCardViewModelEventHandler(
    private val screenState: ArticleCardScreenState
) {
    /**
     * Sends each event to exactly one outcome: an action, a notification, a state update, or
     * nothing for the two bottom-sheet events handled only at the top level.
     */
    suspend fun handle(
        event: ArticleCardViewModel.Event,
        onScreenAction: suspend (ArticleCardScreenAction) -> Unit,
        onNotificationEvent: suspend (ArticleCardScreenEvent.Notification) -> Unit,
    ) {
        when (event) {
            // Kotlin takes the first matching branch, so these two objects must stay above the is
            // LoadImages and is ImageClick branches. Moved below them, they would hit the empty
            // branches in the nested handlers and ShowImages would never be sent.
            ArticleCardViewModel.Event.LoadImages.UpdateBottomSheet,
            ArticleCardViewModel.Event.ImageClick.ImagesBottomSheet -> onScreenAction(ArticleCardScreenAction.ShowImages)

            is ArticleCardViewModel.Event.ArticleLoadFail -> onNotificationEvent(ArticleCardScreenEvent.Notification.Failed(event.failure))
            is ArticleCardViewModel.Event.ArticleLoaded -> {
                // The article is stored before the content state is switched, so the usual content
                // is set after the new article is in place.
                screenState.updateArticle(event.article)
                screenState.setUsualContentState()
            }

            is ArticleCardViewModel.Event.LoadImages -> handleLoadImagesEvent(event, onNotificationEvent)
            is ArticleCardViewModel.Event.LoadPreviews -> handleLoadPreviewsEvent(event, onNotificationEvent)
            is ArticleCardViewModel.Event.DownloadImagesFromFtp -> handleDownloadImagesFromFtpEvent(event, onNotificationEvent)
            is ArticleCardViewModel.Event.DownloadImagesFromYandexDisk -> handleDownloadImagesFromYandexDiskEvent(event, onNotificationEvent)

            is ArticleCardViewModel.Event.ImageClick -> handleImageClickEvent(event, onNotificationEvent)
        }
    }


    private suspend fun handleLoadImagesEvent(
        event: ArticleCardViewModel.Event.LoadImages,
        onNotificationEvent: suspend (ArticleCardScreenEvent.Notification) -> Unit,
    ) {
        // Failed and Finished are the only subtypes that do anything here.
        when (event) {
            is ArticleCardViewModel.Event.LoadImages.Failed -> onNotificationEvent(ArticleCardScreenEvent.Notification.Failed(event.failure))
            is ArticleCardViewModel.Event.LoadImages.Finished -> screenState.updateImages(event.images)
            // handle() catches UpdateBottomSheet first, so this branch only keeps the when
            // exhaustive.
            ArticleCardViewModel.Event.LoadImages.UpdateBottomSheet -> {}
        }
    }

    private suspend fun handleLoadPreviewsEvent(
        event: ArticleCardViewModel.Event.LoadPreviews,
        onNotificationEvent: suspend (ArticleCardScreenEvent.Notification) -> Unit,
    ) {
        when (event) {
            is ArticleCardViewModel.Event.LoadPreviews.Failed -> onNotificationEvent(ArticleCardScreenEvent.Notification.Failed(event.failure))
            is ArticleCardViewModel.Event.LoadPreviews.Finished -> screenState.updatePreviews(event.previews)
        }
    }

    private suspend fun handleDownloadImagesFromFtpEvent(
        event: ArticleCardViewModel.Event.DownloadImagesFromFtp,
        onNotificationEvent: suspend (ArticleCardScreenEvent.Notification) -> Unit,
    ) {
        // Each download stage maps one-to-one to a notification of the same name, and only Failed
        // carries the failure through.
        when (event) {
            ArticleCardViewModel.Event.DownloadImagesFromFtp.InProcess -> onNotificationEvent(ArticleCardScreenEvent.Notification.DownloadImagesFromFtp.InProcess)
            is ArticleCardViewModel.Event.DownloadImagesFromFtp.Failed -> onNotificationEvent(ArticleCardScreenEvent.Notification.DownloadImagesFromFtp.Failed(event.failure))
            ArticleCardViewModel.Event.DownloadImagesFromFtp.Finished -> onNotificationEvent(ArticleCardScreenEvent.Notification.DownloadImagesFromFtp.Finished)
        }
    }

    private suspend fun handleDownloadImagesFromYandexDiskEvent(
        event: ArticleCardViewModel.Event.DownloadImagesFromYandexDisk,
        onNotificationEvent: suspend (ArticleCardScreenEvent.Notification) -> Unit,
    ) {
        // Mirrors the FTP mapping above, with notifications of the Yandex Disk group.
        when (event) {
            ArticleCardViewModel.Event.DownloadImagesFromYandexDisk.InProcess -> onNotificationEvent(ArticleCardScreenEvent.Notification.DownloadImagesFromYandexDisk.InProcess)
            is ArticleCardViewModel.Event.DownloadImagesFromYandexDisk.Failed -> onNotificationEvent(ArticleCardScreenEvent.Notification.DownloadImagesFromYandexDisk.Failed(event.failure))
            ArticleCardViewModel.Event.DownloadImagesFromYandexDisk.Finished -> onNotificationEvent(ArticleCardScreenEvent.Notification.DownloadImagesFromYandexDisk.Finished)
        }
    }

    private suspend fun handleImageClickEvent(
        event: ArticleCardViewModel.Event.ImageClick,
        onNotificationEvent: suspend (ArticleCardScreenEvent.Notification) -> Unit,
    ) {
        // Only the warning needs handling here, since the bottom-sheet click is already turned
        // into ShowImages in handle().
        when (event) {
            ArticleCardViewModel.Event.ImageClick.NoImagesWarning -> onNotificationEvent(ArticleCardScreenEvent.Notification.NoImagesWarning)
            // Never reached through handle(), which matches this object earlier; it is kept for
            // exhaustiveness.
            ArticleCardViewModel.Event.ImageClick.ImagesBottomSheet -> {}
        }
    }
}
