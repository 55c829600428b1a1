/*
 * Groups the one-off events the article card screen emits into two sealed families: notifications
 * that report progress or problems, and requests to open a bottom sheet.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card

import com.galnodex.datamobile.inventory.core.functional.Failure

sealed class ArticleCardScreenEvent {
    sealed class Notification {
        /**
         * Each image source reports the same three stages, and its Failed stage carries the
         * Failure that occurred.
         */
        sealed class DownloadImagesFromFtp : Notification() {
            data object InProcess : DownloadImagesFromFtp()
            data class Failed(val failure: Failure) : DownloadImagesFromFtp()
            data object Finished : DownloadImagesFromFtp()
        }

        sealed class DownloadImagesFromYandexDisk : Notification() {
            data object InProcess : DownloadImagesFromYandexDisk()
            data class Failed(val failure: Failure) : DownloadImagesFromYandexDisk()
            data object Finished : DownloadImagesFromYandexDisk()
        }

        data object NoImagesWarning : Notification()
        /**
         * A general failure that is not tied to either image download.
         */
        data class Failed(val failure: Failure) : Notification()
    }

    sealed class BottomSheet {
        data object ShowImages : BottomSheet()
        data class ShowFullComment(val comment: String) : BottomSheet()
    }
}
