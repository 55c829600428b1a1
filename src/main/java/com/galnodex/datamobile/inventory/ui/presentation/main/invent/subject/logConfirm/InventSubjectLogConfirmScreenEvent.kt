/*
 * Defines the one-off events of a confirmation screen in two sealed families: notifications that
 * report load progress, missing data or a failure, and bottom sheets to open, some of them
 * carrying the data they display.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource

sealed class InventSubjectLogConfirmScreenEvent {

    /**
     * Уведомления
     */
    sealed class Notification {
        /**
         * LoadData and LoadImages each pair InProcess with Finished, giving the start and the end
         * of one loading operation.
         */
        sealed class LoadData : Notification() {
            object InProcess : LoadData()
            object Finished : LoadData()
        }

        data object HasNotWriteOffs : Notification()
        data object HasNotEmployee : Notification()
        data object SubjectHasNotImages : Notification()

        sealed class LoadImages : Notification() {
            object InProcess : LoadImages()
            object Finished : LoadImages()
        }

        data class Fail(val failure: Failure) : Notification()
    }

    sealed class BottomSheet {
        /**
         * The images come with the item id, its source and whether taking a photo is allowed.
         */
        data class ShowSubjectImages(
            val canTakePhoto: Boolean,
            val images: List<ImageData>,
            val itemId: String,
            val imageSource: ExchangeItemSource
        ) : BottomSheet()

        data object ShowSelectEmployee : BottomSheet()
        data object ShowSelectWriteOff : BottomSheet()
        data object ShowInputQty : BottomSheet()
        data object ShowInputComment : BottomSheet()
        /**
         * Carries the full comment text to be shown in the sheet.
         */
        data class ShowFullComment(val comment: String) : BottomSheet()
    }
}
