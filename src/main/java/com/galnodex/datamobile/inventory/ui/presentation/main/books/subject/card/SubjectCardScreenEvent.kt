/*
 * Groups the subject card's UI events under one name: Notification covers image downloads from two
 * sources and warnings, and BottomSheet covers the sheets to open.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card

import com.galnodex.datamobile.inventory.core.functional.Failure

sealed class SubjectCardScreenEvent {
    /**
     * Notification and BottomSheet do not extend SubjectCardScreenEvent, so the outer class only
     * serves as a namespace for them.
     */
    sealed class Notification {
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
        data class Failed(val failure: Failure) : Notification()
    }

    sealed class BottomSheet {
        data object ShowImages : BottomSheet()
        /**
         * Carries the whole comment text, which the card itself may show clipped.
         */
        data class ShowFullComment(val comment: String) : BottomSheet()
    }
}
