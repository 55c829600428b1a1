/*
 * Defines the events for a confirm screen for an article's log list, as data-only sealed types.
 * Notification covers loading of images and of data, each with the same InProcess, Finished and
 * Failed steps, where Failed carries the Failure. BottomSheet covers requests to show article
 * images or a full comment.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.ImageData

sealed class InventArticleLogListConfirmScreenEvent {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /////    Screen Notification Events    /////
    ////////////////////////////////////////////////////////////////////////////////////////////////
    sealed class Notification {

        /**
         * Carries no data, unlike LoadImages.Failed, which holds a Failure.
         */
        data object ArticleHasNotImages : Notification()

        sealed class LoadImages : Notification() {
            data object InProcess : LoadImages()
            data object Finished : LoadImages()
            data class Failed(val failure: Failure) : LoadImages()
        }

        sealed class LoadData : Notification() {
            data object InProcess : LoadData()
            data object Finished : LoadData()
            data class Failed(val failure: Failure) : LoadData()
        }

    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /////    Bottom Sheet Events    /////
    ////////////////////////////////////////////////////////////////////////////////////////////////
    sealed class BottomSheet {
        /**
         * Puts the images, the item id and the photo permission in one event, so a receiver gets
         * them together.
         */
        data class ShowArticleImages(
            val canTakePhoto: Boolean,
            val images: List<ImageData>,
            val itemId: String
        ) : BottomSheet()

        /**
         * The comment text is passed unchecked, so an empty string is carried as is.
         */
        data class ShowFullComment(val comment: String) : BottomSheet()
    }


}
