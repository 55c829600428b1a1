/*
 * Defines the closed set of one-off events that the article inventory document details screen can
 * receive. These are requests to open a bottom sheet, each carrying the data that sheet needs, and
 * notifications for sounds and the progress of background operations. Most operations are modeled
 * as small sealed families: InProcess or Started, then Failed with a Failure, or Finished. A
 * consumer can therefore show and hide progress and errors with an exhaustive when, and adding a
 * subtype forces every such when to be updated.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.domain.entities.settings.SoundItemSettingsEntity

/**
 * BottomSheet and Notification are nested here but declare no supertype, so values are handled as
 * one of those two types rather than as this outer class.
 */
sealed class InventArticleDocDetailsScreenEvent {
    sealed class BottomSheet {
        /**
         * Carries the detail the menu acts on together with the entries to list, so the sheet
         * needs no further lookup.
         */
        data class ShowDocDetailFilterMenu(
            val details: InventArticleDocDetail,
            val items: List<InventArticleDocDetailMenuListItemType>
        ) : BottomSheet()

        /**
         * The detail travels with the event so that confirming can act on exactly this row.
         */
        data class ShowConfirmDeleteArtFromDoc(val details: InventArticleDocDetail) : BottomSheet()
        data class ShowConfirmAcceptTask(val details: InventArticleDocDetail) : BottomSheet()
        data object ShowInputBarcode : BottomSheet()
        data object ShowSelectFilter : BottomSheet()
        data class ShowArtName(val name: String) : BottomSheet()
        /**
         * canTakePhoto decides whether the sheet offers capturing a new photo, and itemId
         * identifies the owner of the listed images.
         */
        data class ShowArticleImages(
            val canTakePhoto: Boolean,
            val images: List<ImageData>,
            val itemId: String
        ) : BottomSheet()

        /**
         * Used when an article has several barcodes and the user must pick one for articleId.
         */
        data class ShowSelectArticleBarcode(
            val articleId: String,
            val barcodes: List<ArticleBarcode>
        ) : BottomSheet()

        /** Confirm inventing again an article already inventoried in another doc */
        data class ShowConfirmAlreadyInventedInOtherDocArticle(
            val article: Article,
            val scanInfo: InventArticleScanInfo
        ) : BottomSheet()

        /**
         * Confirm reinventing an article already inventoried in the current doc
         * */
        data class ShowConfirmAlreadyInventedInCurrentDocArticle(
            val article: Article,
            val scanInfo: InventArticleScanInfo
        ) : BottomSheet()

        /**
         * Select one of several articles matching the scan
         * */
        data class ShowSelectFromArticles(
            val articles: List<Article>,
            val scanInfo: InventArticleScanInfo
        ) : BottomSheet()
    }

    /**
     * Notifications report outcomes and progress rather than opening sheets.
     */
    sealed class Notification {
        data class PlaySound(val sound: SoundItemSettingsEntity) : Notification()

        /**
         * Groups the document menu actions; each action has its own InProcess, Failed and Finished
         * states.
         */
        sealed class DocMenuAction : Notification() {
            sealed class ClearCollected : DocMenuAction() {
                data object InProcess : ClearCollected()
                data class Failed(val failure: Failure) : ClearCollected()
                data object Finished : ClearCollected()
            }

            sealed class Delete : DocMenuAction() {
                data object InProcess : Delete()
                data class Failed(val failure: Failure) : Delete()
                data object Finished : Delete()
            }
        }

        /**
         * NotFound carries the raw scanned barcode so a message can quote it, unlike Failed, which
         * holds a Failure from the lookup.
         */
        sealed class BarcodeScan : Notification() {
            data object InProcess : BarcodeScan()
            data class Failed(val failure: Failure) : BarcodeScan()
            data class NotFound(val barcode: String) : BarcodeScan()
            data object Finished : BarcodeScan()
        }

        data object AllowedArticlesNotFound : Notification()

        data object ArticleReinventForbidden : Notification()

        data object ArticleHasNoImages : Notification()

        sealed class LoadImages : Notification() {
            data object InProcess : LoadImages()
            data class Failed(val failure: Failure) : LoadImages()
            data object Finished : LoadImages()
        }

        /**
         * ChangeFilter has only a failure variant, so a successful change emits no notification of
         * this type.
         */
        sealed class ChangeFilter : Notification() {
            data class Failed(val failure: Failure) : ChangeFilter()
        }

        /**
         * Like ChangeFilter, this reports only failures.
         */
        sealed class ChangeFilterViewMode : Notification() {
            data class Failed(val failure: Failure) : ChangeFilterViewMode()
        }

        /**
         * Only failure is reported, with no progress states.
         */
        sealed class LoadData : Notification() {
            data class Failed(val failure: Failure) : LoadData()
        }

        sealed class LoadArticleData : Notification() {
            data object InProcess : LoadArticleData()
            data class Failed(val failure: Failure) : LoadArticleData()
            data object Finished : LoadArticleData()
        }

        sealed class CheckTaskViolated : Notification() {
            data object InProcess : CheckTaskViolated()
            data class Failed(val failure: Failure) : CheckTaskViolated()
            /**
             * articleName is nullable, so a message built from it must handle a missing name.
             */
            data class TaskViolateForbidden(val articleName: String?) : CheckTaskViolated()
            data object Finished : CheckTaskViolated()
        }

        sealed class CheckArticleLogExists : Notification() {
            data object InProcess : CheckArticleLogExists()
            data class Failed(val failure: Failure) : CheckArticleLogExists()
            data object Finished : CheckArticleLogExists()
        }

        /**
         * This family starts with Started rather than InProcess, so a when over it must match that
         * name.
         */
        sealed class AcceptTask : Notification() {
            data object Started : AcceptTask()
            data class Failed(val failure: Failure) : AcceptTask()
            data object Finished : AcceptTask()
        }

        sealed class FindRfidArticles : Notification() {
            data object InProcess : FindRfidArticles()
            data class Failed(val failure: Failure) : FindRfidArticles()
            /**
             * rfidValues lists the RFID values that matched no article, which can be several from
             * one read.
             */
            data class NotFound(val rfidValues: List<String>) : FindRfidArticles()
            data object Finished : FindRfidArticles()
        }

        sealed class CheckRfidInvented : Notification() {
            data object InProcess : CheckRfidInvented()
            /**
             * AlreadyInvented is a distinct outcome, separate from both Failed and Finished.
             */
            data object AlreadyInvented : CheckRfidInvented()
            data class Failed(val failure: Failure) : CheckRfidInvented()
            data object Finished : CheckRfidInvented()
        }

        /**
         * This covers the bulk case of building details from a list of articles, while
         * GenerateDocDetailFromArticle below covers a single article.
         */
        sealed class GenerateDocDetailListFromArticleList : Notification() {
            data object InProcess : GenerateDocDetailListFromArticleList()
            data class Failed(val failure: Failure) : GenerateDocDetailListFromArticleList()
            data object Finished : GenerateDocDetailListFromArticleList()
        }

        sealed class GenerateDocDetailFromArticle : Notification() {
            data object InProcess : GenerateDocDetailFromArticle()
            data class Failed(val failure: Failure) : GenerateDocDetailFromArticle()
            data object Finished : GenerateDocDetailFromArticle()
        }

        /**
         * LogAction.ClearCollected shares its simple name and states with
         * DocMenuAction.ClearCollected, so references must be fully qualified to pick the right
         * one.
         */
        sealed class LogAction : Notification() {
            sealed class ClearCollected : LogAction() {
                data object InProcess : ClearCollected()
                data class Failed(val failure: Failure) : ClearCollected()
                data object Finished : ClearCollected()
            }

            /**
             * Print carries no payload and has no progress states.
             */
            data object Print : LogAction()
        }
    }

}
