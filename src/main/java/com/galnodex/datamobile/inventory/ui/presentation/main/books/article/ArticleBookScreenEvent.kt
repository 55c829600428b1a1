/*
 * Sealed event types split into progress notifications for unloading updated items, image export,
 * and barcode and RFID scans, and requests to show bottom sheets, some carrying articles or menu
 * items.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.article.Article

sealed class ArticleBookScreenEvent {

    /**
     * Notification does not extend ArticleBookScreenEvent, so the outer class only groups it by
     * name; an exhaustive when over Notification must cover Failed and every case in the four
     * nested groups.
     */
    sealed class Notification {

        data class Failed(val failure: Failure) : Notification()

        sealed class UnloadUpdatedItems : Notification() {
            object InProcess : UnloadUpdatedItems()
            object Finished : UnloadUpdatedItems()
        }

        sealed class ImageExport : Notification() {
            object InProcess : ImageExport()
            object Finished : ImageExport()
            /**
             * Carries its own failure, apart from the general Notification.Failed.
             */
            data class Failed(val failure: Failure) : ImageExport()
        }

        sealed class ScanBarcode : Notification() {
            object Loading : ScanBarcode()
            object ArticleNotFound : ScanBarcode()
            object Finished : ScanBarcode()
        }

        sealed class ScanRfid : Notification() {
            object Loading : ScanRfid()
            object ArticleNotFound : ScanRfid()
            object Finished : ScanRfid()
        }
    }

    sealed class BottomSheet {
        data object ShowSelectFilter : BottomSheet()
        data object ShowConfirmToUnloadAllImages : BottomSheet()
        /**
         * The list to choose from travels inside the event.
         */
        data class ShowArticlesForOpen(val articles: List<Article>) : BottomSheet()
        data class ShowScreenMenu(val items: List<ArticleBookAdditionalMenuItem>) : BottomSheet()
    }
}
