/*
 * Defines the closed set of actions that the inventory article document details screen can
 * dispatch, each a subtype of one sealed class that implements ScreenAction. Parameterless actions
 * are data objects, so one shared instance serves every dispatch. Actions that need input are data
 * classes whose fields hold the article, barcode, scan info, filter or document detail they apply
 * to. Because the hierarchy is sealed, a Kotlin `when` over it can be exhaustive, so adding a
 * subtype makes every exhaustive `when` fail to compile until it handles the new case.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.device.terminal.rfid.RfidData
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.domain.entities.invent.article.RfidValueWithArticleId
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

/**
 * Direct subclasses of a sealed class must live in the same package and module, which is what lets
 * the compiler know the full list.
 */
sealed class InventArticleDocDetailsScreenAction : ScreenAction {
    data object Init : InventArticleDocDetailsScreenAction()
    data object NavigateBack : InventArticleDocDetailsScreenAction()
    data object RefreshData : InventArticleDocDetailsScreenAction()
    /**
     * The barcode list is not checked here, so it may be empty or contain duplicates.
     */
    data class ShowSelectArticleBarcode(val articleId: String, val barcodes: List<ArticleBarcode>) : InventArticleDocDetailsScreenAction()
    data class ShowConfirmAcceptTask(val details: InventArticleDocDetail) : InventArticleDocDetailsScreenAction()
    data class ShowConfirmDeleteArtFromDoc(val details: InventArticleDocDetail) : InventArticleDocDetailsScreenAction()
    data class AcceptTask(val details: InventArticleDocDetail) : InventArticleDocDetailsScreenAction()
    /**
     * Barcode and quantity are nullable, so this action can be dispatched with only an article id.
     */
    data class NavigateToPrintArticle(val articleId: String, val barcode: String?, val quantity: Int?) : InventArticleDocDetailsScreenAction()
    data class NavigateToArticleCard(val articleId: String) : InventArticleDocDetailsScreenAction()
    data class ShowArtName(val name: String) : InventArticleDocDetailsScreenAction()
    /**
     * Unlike RequestShowArticleImages, which has the same images and itemId, this variant also
     * carries the canTakePhoto flag.
     */
    data class ShowArticleImages(val canTakePhoto: Boolean, val images: List<ImageData>, val itemId: String) : InventArticleDocDetailsScreenAction()
    data class RequestShowArticleImages(val images: List<ImageData>, val itemId: String) : InventArticleDocDetailsScreenAction()
    data class ClearCollectedLog(val details: InventArticleDocDetail) : InventArticleDocDetailsScreenAction()
    data class RequestViewMainImage(val details: InventArticleDocDetail) : InventArticleDocDetailsScreenAction()
    data class CreatePhoto(val id: String) : InventArticleDocDetailsScreenAction()
    /**
     * Holds an Android Context and an activity result launcher that takes a Uri and yields a
     * Boolean. Data class equality and hashCode include both, and the Context stays referenced for
     * as long as this action object is.
     */
    data class RequestCreatePhoto(val id: String, val context: Context, val intent: ManagedActivityResultLauncher<Uri, Boolean>) : InventArticleDocDetailsScreenAction()
    data class ApplyFilter(val filter: InventDocDetailsFilter) : InventArticleDocDetailsScreenAction()
    data class ShowDocDetailFilterMenu(val details: InventArticleDocDetail, val items: List<InventArticleDocDetailMenuListItemType>) : InventArticleDocDetailsScreenAction()
    data class SwitchFilterViewMode(val isEnabled: Boolean) : InventArticleDocDetailsScreenAction()
    data object ShowSelectFilter : InventArticleDocDetailsScreenAction()

    // Input article
    data object ShowInputBarcode : InventArticleDocDetailsScreenAction()
    /**
     * Carries a plain String, whereas HandleBarcodeScan carries device BarcodeData.
     */
    data class HandleInputBarcode(val barcode: String) : InventArticleDocDetailsScreenAction()
    data class InputArticleToLog(val details: InventArticleDocDetail) : InventArticleDocDetailsScreenAction()
    data class ConfirmInputArticleToLog(val articleId: String, val barcode: ArticleBarcode) : InventArticleDocDetailsScreenAction()

    data class HandleRfidRead(val rfidData: RfidData) : InventArticleDocDetailsScreenAction()
    data class ConfirmArticleItem(val articleId: String, val scanInfo: InventArticleScanInfo) : InventArticleDocDetailsScreenAction()
    /**
     * ReinventArticle and ReinventOtherDocArticle have identical fields. Data class equality also
     * compares the type, so the two are never equal to each other, and a `when` can route them
     * apart.
     */
    data class ReinventArticle(val article: Article, val scanInfo: InventArticleScanInfo) : InventArticleDocDetailsScreenAction()
    data class ReinventOtherDocArticle(val article: Article, val scanInfo: InventArticleScanInfo) : InventArticleDocDetailsScreenAction()
    data class VerifyAndInsertDocDetail(val details: InventArticleDocDetail, val scanInfo: InventArticleScanInfo) : InventArticleDocDetailsScreenAction()

    // Select Article
    data class ShowSelectFromArticles(val articles: List<Article>, val scanInfo: InventArticleScanInfo) : InventArticleDocDetailsScreenAction()
    data class SelectArticleFromList(val article: Article, val scanInfo: InventArticleScanInfo) : InventArticleDocDetailsScreenAction()
    data object NavigateToSelectArticle : InventArticleDocDetailsScreenAction()
    /**
     * Like the two Reinvent actions, these two confirmation actions share one shape and differ
     * only in type.
     */
    data class ShowConfirmAlreadyInventedInCurrentDocArticle(val article: Article, val scanInfo: InventArticleScanInfo) : InventArticleDocDetailsScreenAction()
    data class ShowConfirmAlreadyInventedInOtherDocArticle(val article: Article, val scanInfo: InventArticleScanInfo) : InventArticleDocDetailsScreenAction()

    data class HandleBarcodeScan(val barcodeData: BarcodeData) : InventArticleDocDetailsScreenAction()
    /**
     * List counterpart of ConfirmArticleItem: each RfidValueWithArticleId entry is paired with a
     * single shared InventArticleScanInfo.
     */
    data class ConfirmArticleList(val list: List<RfidValueWithArticleId>, val scanInfo: InventArticleScanInfo) : InventArticleDocDetailsScreenAction()
    /**
     * List counterpart of VerifyAndInsertDocDetail, with one scan info for the whole list.
     */
    data class VerifyAndInsertDocDetailList(val detailsList: List<InventArticleDocDetail>, val scanInfo: InventArticleScanInfo) : InventArticleDocDetailsScreenAction()
    /**
     * The barcode is nullable, so the action can start from an article id alone.
     */
    data class LoadArticleDataAndProceed(val articleId: String, val barcode: String?) : InventArticleDocDetailsScreenAction()
}
