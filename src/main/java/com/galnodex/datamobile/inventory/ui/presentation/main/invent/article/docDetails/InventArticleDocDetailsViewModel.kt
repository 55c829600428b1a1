/*
 * Declares the screen contract for a document's article details: a paged stream of detail rows, a
 * search text, and commands for scanning, filtering, photos and log editing. All of these members
 * are abstract and left to a concrete subclass. Outcomes are expressed through a sealed Event
 * tree, which is the type argument given to AppViewModel. Many event groups model a step as an
 * InProcess marker, a Finished result and a Failed value wrapping a Failure. Several events carry
 * exactly the arguments a later command takes back: for example, a multiple-match scan result
 * supplies what selectArticleFromList needs.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails

import androidx.paging.PagingData
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.device.terminal.rfid.RfidData
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.domain.entities.invent.article.RfidValueWithArticleId
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent
import java.io.File
import kotlinx.coroutines.flow.Flow

/**
 * Passing the nested Event as the type argument ties AppViewModel to this sealed tree, so a when
 * over the events can list every case without an else branch.
 */
abstract class InventArticleDocDetailsViewModel : AppViewModel<InventArticleDocDetailsViewModel.Event>() {

    /**
     * This is a Paging 3 stream: each emitted PagingData is a new snapshot of the detail rows, to
     * be handed to a paging adapter.
     */
    abstract val inventDocDetailsPagerFlow: Flow<PagingData<InventArticleDocDetail>>
    /**
     * The property is read-only here; onSearchText is the only member of this contract that
     * accepts a new search text.
     */
    abstract val searchText: String

    abstract fun init()
    abstract fun refreshData()

    abstract fun onSearchText(searchText: String)

    abstract fun acceptTask(inventDocDetails: InventArticleDocDetail)
    abstract fun clearCollectedLog(docDetails: InventArticleDocDetail)

    /**
     * This is the only suspend member, so it must be called from a coroutine; it returns the menu
     * entries directly, while the other commands return Unit.
     */
    abstract suspend fun getDocDetailMenuItems(inventDocDetails: InventArticleDocDetail): List<InventArticleDocDetailMenuListItemType>

    abstract fun applyFilter(filter: InventDocDetailsFilter)
    abstract fun switchFilterViewMode(isEnabled: Boolean)

    abstract fun onRequestViewMainImage(inventDocDetails: InventArticleDocDetail)
    abstract fun inputArticleToLog(docDetails: InventArticleDocDetail)
    /**
     * Takes a single ArticleBarcode, which matches one pick from the barcodes list carried by
     * RequestSelectBarcodeForManualEnter for the same articleId.
     */
    abstract fun confirmInputArticleToLog(articleId: String, barcode: ArticleBarcode)

    /**
     * Both this method and createPhoto take an imageId, so the target file and the photo step are
     * keyed by the same identifier.
     */
    abstract fun getFileToTakePicture(imageId: String): File
    abstract fun createPhoto(imageId: String)
    abstract fun onRfidRead(rfidData: RfidData)
    /**
     * The article and scanInfo parameters have the same types as one entry of
     * BarcodeScan.FoundMultiple.Articles and that event's scanInfo.
     */
    abstract fun selectArticleFromList(article: Article, scanInfo: InventArticleScanInfo)
    abstract fun loadArticleDataAndProceed(articleId: String, barcode: String)
    /**
     * This and the next command take the same article and scanInfo pair that
     * ArticleAlreadyInventedInCurrentDoc and ArticleAlreadyInventedInOtherDoc carry.
     */
    abstract fun confirmReinventArticle(article: Article, scanInfo: InventArticleScanInfo)
    abstract fun confirmReinventOtherDocArticle(article: Article, scanInfo: InventArticleScanInfo)

    abstract fun onBarcodeScanned(barcodeData: BarcodeData)

    /**
     * Base class for all view model events.
     */
    sealed class Event : VMEvent {

        // Unlike most groups, this one has no InProcess marker. Finished reports the active
        // filter, whether the document has a task, and a previous detail that may be null.
        sealed class LoadData : Event() {

            data class RefreshPreviousDocDetail(
                val previousArticleDocDetail: InventArticleDocDetail?
            ) : LoadData()

            data class Finished(
                val previousArticleDocDetail: InventArticleDocDetail?,
                val filter: InventDocDetailsFilter,
                val isDocHasTask: Boolean
            ) : LoadData()

            data class Failed(val failure: Failure) : LoadData()
        }

        sealed class DocFilterViewMode : Event() {

            data class Changed(val viewMode: InventDocFilterViewMode) :
                DocFilterViewMode()

            data class Failed(val failure: Failure) : DocFilterViewMode()
        }

        // Print is a singleton with no payload, while the clear and accept steps each follow the
        // InProcess, Finished, Failed pattern.
        sealed class LogAction : Event() {

            data object Print : LogAction()

            sealed class ClearCollected : LogAction() {
                data object InProcess : ClearCollected()
                data object Finished : ClearCollected()

                data class Failed(val failure: Failure) : ClearCollected()
            }

            sealed class AcceptTask : LogAction() {
                data object InProcess : AcceptTask()
                data object Finished : AcceptTask()

                data class Failed(val failure: Failure) : AcceptTask()
            }
        }

        sealed class DocMenuAction : Event() {

            sealed class Delete : DocMenuAction() {
                data object InProcess : Delete()
                data object Finished : Delete()

                data class Failed(val failure: Failure) : Delete()
            }

            /**
             * This is a separate type from LogAction.ClearCollected even though its member names
             * are the same, so a when branch must qualify it with its parent to match the right
             * one.
             */
            sealed class ClearCollected : DocMenuAction() {
                data object InProcess : ClearCollected()
                data object Finished : ClearCollected()

                data class Failed(val failure: Failure) : ClearCollected()
            }
        }

        data object ArticleReinventForbidden : Event()

        data class ArticleAlreadyInventedInOtherDoc(
            val article: Article,
            val scanInfo: InventArticleScanInfo
        ) : Event()

        data class ArticleAlreadyInventedInCurrentDoc(
            val article: Article,
            val scanInfo: InventArticleScanInfo
        ) : Event()

        sealed class BarcodeScan : Event() {
            data object InProcess : BarcodeScan()
            data object Finished : BarcodeScan()

            data class Failed(val failure: Failure) : BarcodeScan()

            data class NotFound(val barcode: String) : BarcodeScan()

            /**
             * It is nested one level deeper than the other scan results, so matching it needs the
             * full BarcodeScan.FoundMultiple.Articles path.
             */
            sealed class FoundMultiple : BarcodeScan() {

                // Найдено несколько артикулов
                data class Articles(
                    val articles: List<Article>,
                    val scanInfo: InventArticleScanInfo
                ) : FoundMultiple()
            }
        }

        // NotFound here holds a list of RFID values, whereas BarcodeScan.NotFound holds a single
        // barcode string.
        sealed class FindRfidArticles : Event() {
            data object InProcess : FindRfidArticles()
            data object Finished : FindRfidArticles()

            data class NotFound(val rfidValues: List<String>) : FindRfidArticles()

            data class Failed(val failure: Failure) : FindRfidArticles()
        }

        // AlreadyInvented is a separate payload-free outcome that sits beside Finished, so a
        // handler must treat it as its own case.
        sealed class CheckRfidInvented : Event() {
            data object InProcess : CheckRfidInvented()
            data object AlreadyInvented : CheckRfidInvented()
            data object Finished : CheckRfidInvented()

            data class Failed(val failure: Failure) : CheckRfidInvented()
        }

        sealed class RequestConfirm : Event() {

            // Запрос подтверждения о добавлении в журнал одного артикула
            data class ArticleItem(
                val articleId: String,
                val scanInfo: InventArticleScanInfo
            ) : RequestConfirm()

            /**
             * Unlike ArticleItem, this names the document by docId and pairs each RFID value with
             * an article id, with one scanInfo shared by the whole list.
             */
            data class ArticleList(
                val docId: String,
                val list: List<RfidValueWithArticleId>,
                val scanInfo: InventArticleScanInfo
            ) : RequestConfirm()
        }

        data class RequestSelectBarcodeForManualEnter(
            val articleId: String,
            val barcodes: List<ArticleBarcode>
        ) : Event()

        sealed class LoadArticle : Event() {
            data object InProcess : LoadArticle()
            data object Finished : LoadArticle()

            data class Failed(val failure: Failure) : LoadArticle()
        }

        // The single-row and list variants mirror GenerateDocDetailFromArticle and
        // GenerateDocDetailListFromArticleList, and each keeps a scanInfo alongside the rows.
        sealed class VerifyAndInsert : Event() {
            data class DocDetail(
                val docDetail: InventArticleDocDetail,
                val scanInfo: InventArticleScanInfo
            ) : VerifyAndInsert()

            data class DocDetailList(
                val docDetailList: List<InventArticleDocDetail>,
                val scanInfo: InventArticleScanInfo
            ) : VerifyAndInsert()
        }

        sealed class CheckTaskViolated : Event() {
            /**
             * Apart from Failed, this is the only outcome in the group that carries a payload,
             * naming the article concerned.
             */
            data class TaskViolateForbidden(val article: Article) : CheckTaskViolated()
            data object InProcess : CheckTaskViolated()
            data object Finished : CheckTaskViolated()

            data class Failed(val failure: Failure) : CheckTaskViolated()
        }

        sealed class CheckArticleLogExists : Event() {
            data object InProcess : CheckArticleLogExists()
            data object Finished : CheckArticleLogExists()

            data class Failed(val failure: Failure) : CheckArticleLogExists()
        }

        sealed class CheckArticleLogListExists : Event() {
            data object InProcess : CheckArticleLogListExists()
            data object Finished : CheckArticleLogListExists()

            data class Failed(val failure: Failure) : CheckArticleLogListExists()
        }

        // Finished here carries the applied filter, unlike the argument-free Finished of most
        // groups.
        sealed class ChangeFilter : Event() {
            data object InProcess : ChangeFilter()

            data class Finished(val filter: InventDocDetailsFilter) : ChangeFilter()

            data class Failed(val failure: Failure) : ChangeFilter()
        }

        sealed class LoadImages : Event() {
            data object InProcess : LoadImages()

            data class Finished(val images: List<ImageData>) : LoadImages()

            /**
             * Carries the images together with the itemId they belong to, whereas Finished holds
             * only the image list.
             */
            data class UpdateBottomSheet(
                val images: List<ImageData>,
                val itemId: String
            ) : LoadImages()

            data class Failed(val failure: Failure) : LoadImages()
        }

        sealed class GenerateDocDetailFromArticle : Event() {
            data object InProcess : GenerateDocDetailFromArticle()
            data object Finished : GenerateDocDetailFromArticle()

            data class Failed(val failure: Failure) : GenerateDocDetailFromArticle()
        }

        sealed class GenerateDocDetailListFromArticleList : Event() {
            data object InProcess : GenerateDocDetailListFromArticleList()
            data object Finished : GenerateDocDetailListFromArticleList()

            data class Failed(val failure: Failure) : GenerateDocDetailListFromArticleList()
        }

        data object AllowedArticlesNotFound : Event()

        // These payload-free follow-ups come after a document menu operation and tell the screen
        // either to reload or to leave.
        sealed class AfterDocMenuOperation : Event() {
            data object Refresh : AfterDocMenuOperation()
            data object Exit : AfterDocMenuOperation()
        }
    }
}
