/*
 * Defines the closed set of actions the log-confirmation screen dispatches through the
 * ScreenAction contract. Actions without payload are data objects, so each is a single instance
 * with a readable toString. Actions with payload are data classes compared by all their fields.
 * Because the class is sealed, a when over these actions can be exhaustive without an else branch.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class InventArticleLogConfirmScreenAction : ScreenAction {

    data object Init : InventArticleLogConfirmScreenAction()

    /**
     * Carries the document line and the scan result together in one action, and equality covers
     * both.
     */
    data class VerifyAndInsertLog(
        val docDetail: InventArticleDocDetail,
        val scanInfo: InventArticleScanInfo,
    ) : InventArticleLogConfirmScreenAction()

    data class ShowFullComment(val comment: String) : InventArticleLogConfirmScreenAction()

    /**
     * Unlike RequestShowArticleImages, this carries the canTakePhoto flag alongside the images.
     */
    data class ShowArticleImages(
        val canTakePhoto: Boolean,
        val images: List<ImageData>,
        val itemId: String,
        val imageSource: ExchangeItemSource,
    ) : InventArticleLogConfirmScreenAction()

    data class CreatePhoto(
        val id: String,
        val imageSource: ExchangeItemSource,
    ) : InventArticleLogConfirmScreenAction()

    /**
     * Holds a Context and a launcher that takes a Uri and returns a Boolean, and both take part in
     * equals and hashCode.
     */
    data class RequestCreatePhoto(
        val id: String,
        val imageSource: ExchangeItemSource,
        val context: Context,
        val intent: ManagedActivityResultLauncher<Uri, Boolean>,
    ) : InventArticleLogConfirmScreenAction()

    data class RequestShowArticleImages(
        val images: List<ImageData>,
        val itemId: String,
        val imageSource: ExchangeItemSource,
    ) : InventArticleLogConfirmScreenAction()

    data object Commit : InventArticleLogConfirmScreenAction()

    data object RequestSelectWriteOff : InventArticleLogConfirmScreenAction()

    data object ShowSelectWriteOff : InventArticleLogConfirmScreenAction()

    data object ShowInputComment : InventArticleLogConfirmScreenAction()

    data object ShowInputQty : InventArticleLogConfirmScreenAction()
}
