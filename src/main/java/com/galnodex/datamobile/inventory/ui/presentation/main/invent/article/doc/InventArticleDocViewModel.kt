/*
 * Defines the contract for an article inventory document's view model and the sealed Event
 * hierarchy it publishes through AppViewModel. The operations cover loading the document,
 * recording scan results for one detail or a list, cancelling the last row, confirming task
 * deviations, adjusting RFID power, completing, unloading and changing a setting. Most operations
 * return Unit, so any outcome has to reach the screen as events, mostly grouped per operation into
 * InProcess, Finished and Failed states. Only the two suspend getters return data directly and
 * need a coroutine.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.RfidPowerData
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDocInfo
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.InventDocDetailsMenuItem

/**
 * Binding Event as the AppViewModel type parameter limits the events this model can emit to the
 * hierarchy declared below.
 */
abstract class InventArticleDocViewModel : AppViewModel<InventArticleDocViewModel.Event>() {

    /**
     * Метод получения данных документа.
     */
    abstract fun getDoc(): InventArticleDoc?

    /**
     * Метод загрузки документа.
     */
    abstract fun loadDoc()

    /**
     * Nullable like getDoc, so callers must handle a missing value.
     */
    abstract fun getDocInfo(): InventArticleDocInfo?

    abstract suspend fun getDocMenuItems(): List<InventDocDetailsMenuItem>

    /**
     * Метод добавления записи в документа.
     */
    abstract fun verifyAndInsertLog(docDetail: InventArticleDocDetail, scanInfo: InventArticleScanInfo)

    /**
     * List form of verifyAndInsertLog, in which every detail in the list is paired with the same
     * scanInfo.
     */
    abstract fun verifyAndInsertLogList(docDetailList: List<InventArticleDocDetail>, scanInfo: InventArticleScanInfo)

    /**
     * Returns nothing, so any result, including the case where there is no row to cancel, can only
     * be reported through CancelLastRow events.
     */
    abstract fun cancelLastRow()

    /**
     * Takes the same two values that a TaskExceeded event carries, so a handler can pass that
     * event's docDetail and scanInfo straight back here.
     */
    abstract fun confirmTaskExceed(docDetail: InventArticleDocDetail, scanInfo: InventArticleScanInfo)

    /**
     * Matches the TaskViolated payload in the same way.
     */
    abstract fun confirmTaskViolation(docDetail: InventArticleDocDetail, scanInfo: InventArticleScanInfo)

    /**
     * Together with confirmListTaskExceed, this takes the list and scanInfo carried by
     * ListTaskViolated and ListTaskExceeded.
     */
    abstract fun confirmListTaskViolation(list: List<InventArticleDocDetail>, scanInfo: InventArticleScanInfo)

    abstract fun confirmListTaskExceed(list: List<InventArticleDocDetail>, scanInfo: InventArticleScanInfo)

    abstract fun setRfidPower(power: Int)

    /**
     * Suspends and returns the power data directly instead of emitting an event.
     */
    abstract suspend fun getRfidPowerData(): RfidPowerData

    // region Complete Doc

    abstract fun setCompletedDocStatus()

    // endregion Complete Doc

    // region Unload Doc Csv

    abstract fun unloadDocCsv()

    // endregion Unload Doc Csv

    // region Unload Doc

    abstract fun unloadDoc()

    // endregion Unload Doc

    // region Applying Settings

    abstract fun applyAllowManualInputQty(isEnabled: Boolean)

    // endregion Applying Settings

    sealed class Event : VMEvent {

        // Although it is declared beside LoadData, DocUpdated extends LoadData, so an exhaustive
        // when over LoadData must handle it alongside InProcess, Finished, Warning and Failed.
        data class DocUpdated(val doc: InventArticleDoc) : LoadData()

        sealed class LoadData : Event() {

            data object InProcess : LoadData()

            data class Finished(val doc: InventArticleDoc) : LoadData()

            /**
             * Being sealed, each new warning case forces every exhaustive when over Warning to be
             * updated.
             */
            sealed class Warning : LoadData() {

                data object WarehouseNotLoaded : Warning()
            }

            data class Failed(val failure: Failure) : LoadData()
        }

        sealed class WriteLog : Event() {

            data object InProcess : WriteLog()

            data class Finished(val isCompleteRow: Boolean) : WriteLog()
            data class Failed(val failure: Failure) : WriteLog()
        }

        // A direct Event rather than a WriteLog subtype, so a when limited to WriteLog never
        // matches it.
        data object WriteLogCompleted : Event()

        // Each check has a single-detail form and a list form, in violated, forbidden-violation
        // and exceeded variants, with each event carrying the scanInfo it applies to.
        sealed class TaskChange : Event() {

            data class TaskViolated(
                val docDetail: InventArticleDocDetail,
                val scanInfo: InventArticleScanInfo,
            ) : TaskChange()

            data class TaskViolateForbidden(
                val docDetail: InventArticleDocDetail,
                val scanInfo: InventArticleScanInfo,
            ) : TaskChange()

            data class TaskExceeded(
                val docDetail: InventArticleDocDetail,
                val scanInfo: InventArticleScanInfo,
            ) : TaskChange()

            data class ListTaskViolated(
                val list: List<InventArticleDocDetail>,
                val scanInfo: InventArticleScanInfo,
            ) : TaskChange()

            data class ListTaskViolateForbidden(
                val list: List<InventArticleDocDetail>,
                val scanInfo: InventArticleScanInfo,
            ) : TaskChange()

            data class ListTaskExceeded(
                val list: List<InventArticleDocDetail>,
                val scanInfo: InventArticleScanInfo,
            ) : TaskChange()
        }

        sealed class CancelLastRow : Event() {

            data object InProcess : CancelLastRow()

            data class Failed(val failure: Failure) : CancelLastRow()

            data object Finished : CancelLastRow()

            data object HasNotLastLogForCancel : CancelLastRow()
        }

        // Like WriteLogCompleted, this sits outside its CancelLastRow family.
        data object CancelLastLogCompleted : Event()

        sealed class DefineIfDocTaskContainsArticle : Event() {

            sealed class Item : DefineIfDocTaskContainsArticle() {

                data object InProcess : Item()

                data class Failed(val failure: Failure) : Item()

                data object Finished : Item()
            }

            /**
             * Inside DefineIfDocTaskContainsArticle the name List refers to this class, so the
             * collection type must be written as kotlin.collections.List there.
             */
            sealed class List : DefineIfDocTaskContainsArticle() {

                data object InProcess : List()

                data class Failed(val failure: Failure) : List()

                data object Finished : List()
            }
        }

        // region Complete Doc

        data class Fail(val failure: Failure) : Event()

        // CompleteDoc has its own Failed case, while Fail above is a separate general failure
        // event.
        sealed class CompleteDoc : Event() {

            data object InProcess : CompleteDoc()

            data object Finished : CompleteDoc()

            data class Failed(val failure: Failure) : CompleteDoc()
        }

        // endregion Complete Doc

        // region Unload Doc Csv

        sealed class UnloadDocCsv : Event() {

            data object InProcess : UnloadDocCsv()

            data object Finished : UnloadDocCsv()

            data class Failed(val failure: Failure) : UnloadDocCsv()
        }

        // endregion Unload Doc Csv

        // region Unload Doc

        sealed class UnloadDoc : Event() {

            data object InProcess : UnloadDoc()

            data object Finished : UnloadDoc()

            data class Failed(val failure: Failure) : UnloadDoc()
        }

        // endregion Unload Doc

        data object ExitAfterUnload : Event()

        // region Applying Settings

        sealed class ChangAllowManualInputQty : Event() {

            /**
             * Follows the same InProcess, Finished and Failed pattern as the other operation
             * families.
             */
            data object InProcess : ChangAllowManualInputQty()

            data object Finished : ChangAllowManualInputQty()

            data class Failed(val failure: Failure) : ChangAllowManualInputQty()
        }

        // endregion Applying Settings
    }
}
