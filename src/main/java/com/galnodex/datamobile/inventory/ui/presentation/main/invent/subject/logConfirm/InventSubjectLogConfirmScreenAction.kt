/*
 * Defines the closed set of actions for the subject log confirm screen as a sealed ScreenAction
 * hierarchy, so a when expression over it can be exhaustive. Objects carry no data, while data
 * classes carry the id, image source, images or comment an action needs.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class InventSubjectLogConfirmScreenAction : ScreenAction {

    data object Init : InventSubjectLogConfirmScreenAction()

    data object Commit : InventSubjectLogConfirmScreenAction()

    data class ShowFullComment(val comment: String) : InventSubjectLogConfirmScreenAction()

    /**
     * Unlike CreatePhoto, this carries a Context and a launcher that takes a Uri and yields a
     * Boolean, and both take part in data class equality.
     */
    data class RequestCreatePhoto(
        val id: String,
        val imageSource: ExchangeItemSource,
        val context: Context,
        val intent: ManagedActivityResultLauncher<Uri, Boolean>
    ) : InventSubjectLogConfirmScreenAction()

    data class CreatePhoto(
        val id: String,
        val imageSource: ExchangeItemSource,
    ) : InventSubjectLogConfirmScreenAction()

    /**
     * Same fields as RequestShowSubjectImages plus canTakePhoto.
     */
    data class ShowSubjectImages(
        val canTakePhoto: Boolean,
        val images: List<ImageData>,
        val itemId: String,
        val imageSource: ExchangeItemSource
    ) : InventSubjectLogConfirmScreenAction()

    data class RequestShowSubjectImages(
        val images: List<ImageData>,
        val itemId: String,
        val imageSource: ExchangeItemSource
    ) : InventSubjectLogConfirmScreenAction()


    data object NavigateToSelectPlace : InventSubjectLogConfirmScreenAction()

    data object ShowInputComment : InventSubjectLogConfirmScreenAction()
    data object ShowSelectWriteOff : InventSubjectLogConfirmScreenAction()


    data object ShowSelectEmployee : InventSubjectLogConfirmScreenAction()

    data object RequestSelectEmployee : InventSubjectLogConfirmScreenAction()

    data object RequestSelectWriteOff : InventSubjectLogConfirmScreenAction()

    data object NavigateToSelectOwner : InventSubjectLogConfirmScreenAction()

    data object ShowInputQty : InventSubjectLogConfirmScreenAction()

}
