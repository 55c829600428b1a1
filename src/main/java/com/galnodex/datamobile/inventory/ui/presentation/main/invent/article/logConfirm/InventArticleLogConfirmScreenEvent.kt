/*
 * Declares sealed sets of screen events: notifications about data and image loading, failures and
 * missing write-offs or images, and requests to open bottom sheets for comments, quantity,
 * write-off choice or article images.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource

sealed class InventArticleLogConfirmScreenEvent {
    sealed class Notification {
        data class Fail(val failure: Failure) : Notification()

        /**
         * Sealed, so a when over LoadData must handle both InProcess and Finished.
         */
        sealed class LoadData : Notification() {
            data object InProcess : LoadData()

            data object Finished : LoadData()
        }

        sealed class LoadImages : Notification() {
            data object InProcess : LoadImages()
            data object Finished : LoadImages()
        }

        data object HasNotWriteOffs : Notification()

        data object ArticleHasNotImages : Notification()
    }
    sealed class BottomSheet {
        data class ShowFullComment(val comment: String) : BottomSheet()

        data object ShowInputComment : BottomSheet()

        data object ShowInputQty: BottomSheet()

        data object ShowSelectWriteOff : BottomSheet()

        /**
         * Carries the image list, whether photo capture is offered, and the item id and source
         * those images belong to.
         */
        data class ShowArticleImages(
            val canTakePhoto: Boolean,
            val images: List<ImageData>,
            val itemId: String,
            val imageSource: ExchangeItemSource
        ) : BottomSheet()
    }
}
