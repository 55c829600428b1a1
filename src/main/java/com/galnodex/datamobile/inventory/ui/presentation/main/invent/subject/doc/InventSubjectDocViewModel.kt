/*
 * Defines the contract between a subject-inventory document screen and its view model. The screen
 * calls the abstract operations for loading, unloading, logging scans, cancelling, completing and
 * setting RFID power. Results come back as Event values through the AppViewModel base, which is
 * typed on Event. Most long-running operations report through a sealed group of InProcess,
 * Finished and Failed cases, so a `when` over one group can be exhaustive. Checks that need the
 * user's consent arrive as ObjectDataWillChange events, which carry the same detail and scan info
 * that the matching confirm methods accept.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.RfidPowerData
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDocInfo
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.InventDocDetailsMenuItem

/**
 * Subclasses supply every operation, and the screen depends only on this type and its Event
 * hierarchy.
 */
abstract class InventSubjectDocViewModel : AppViewModel<InventSubjectDocViewModel.Event>() {
    /**
     * This is nullable, so readers must handle having no document, whereas LoadData.Finished and
     * DocUpdated always carry a non-null InventSubjectDoc.
     */
    abstract val doc: InventSubjectDoc?
    abstract val docInfo: InventSubjectDocInfo?

    abstract fun loadDoc()

    abstract fun unloadDoc()

    abstract fun unloadDocCsv()

    /**
     * This returns Unit, so whether the row was written, failed or needs confirmation can only
     * reach the screen as an Event.
     */
    abstract fun verifyAndInsertLog(docDetail: InventSubjectDocDetail, scanInfo: InventSubjectScanInfo)

    /**
     * This is the batch form of verifyAndInsertLog, where one InventSubjectScanInfo applies to
     * every detail in the list.
     */
    abstract fun verifyAndInsertLogList(docDetailList: List<InventSubjectDocDetail>, scanInfo: InventSubjectScanInfo)

    /**
     * Outcomes map to CancelLastRow, where HasNotLastLogForCancel is a separate case from Failed
     * and needs no Failure value.
     */
    abstract fun cancelLastRow()

    abstract fun setCompletedDocStatus()

    abstract fun applyAllowManualInputQty(isEnabled: Boolean)

    /**
     * This is suspending, so the caller gets the menu list directly instead of waiting for an
     * Event.
     */
    abstract suspend fun getDocMenuItems(): List<InventDocDetailsMenuItem>

    /**
     * Its parameters match ObjectDataWillChange.Owner, so the screen can pass that event's
     * docDetail and scanInfo straight back after the user agrees.
     */
    abstract fun confirmChangeSubjectOwner(docDetail: InventSubjectDocDetail, scanInfo: InventSubjectScanInfo)
    /**
     * Its parameters match ObjectDataWillChange.ListOwner, the list form of the owner
     * confirmation.
     */
    abstract fun confirmChangeSubjectListOwner(list: List<InventSubjectDocDetail>, scanInfo: InventSubjectScanInfo)

    /**
     * Its parameters match ObjectDataWillChange.Place and PlaceWithForbidden, since both carry a
     * docDetail and a scanInfo.
     */
    abstract fun confirmChangeSubjectPlace(docDetail: InventSubjectDocDetail, scanInfo: InventSubjectScanInfo)
    abstract fun confirmChangeSubjectListPlace(list: List<InventSubjectDocDetail>, scanInfo: InventSubjectScanInfo)

    /**
     * Its parameters match ObjectDataWillChange.TaskExceeded, and confirmSubjectListTaskExceed
     * below matches ListTaskExceeded.
     */
    abstract fun confirmSubjectTaskExceed(docDetail: InventSubjectDocDetail, scanInfo: InventSubjectScanInfo)
    abstract fun confirmSubjectListTaskExceed(list: List<InventSubjectDocDetail>, scanInfo: InventSubjectScanInfo)

    abstract fun confirmChangeSubjectTask(docDetail: InventSubjectDocDetail, scanInfo: InventSubjectScanInfo)
    abstract fun confirmChangeSubjectListTask(list: List<InventSubjectDocDetail>, scanInfo: InventSubjectScanInfo)

    /**
     * RFID ReaderInfo
     */
    abstract suspend fun getRfidPowerData(): RfidPowerData
    /**
     * No Event type exists for this call, unlike the document operations, so the screen gets no
     * InProcess or Failed signal from it.
     */
    abstract fun setRfidPower(power: Int)

    /**
     * Every case implements VMEvent, and the nesting lets the screen handle a whole group with one
     * `is` check.
     */
    sealed class Event : VMEvent {
        data class DocUpdated(val doc: InventSubjectDoc) : Event()
        data object ExitAfterUnload : Event()

        // Warning is itself a subclass of LoadData, so a `when` over LoadData must cover all three
        // warnings alongside Finished, Failed and InProcess.
        sealed class LoadData : Event() {
            data class Finished(val doc: InventSubjectDoc) : LoadData()
            data class Failed(val failure: Failure) : LoadData()
            data object InProcess : LoadData()
            sealed class Warning : LoadData() {
                // Владелец не загружен
                data object OwnerNotLoaded: Warning()
                // Склад не загружен
                data object PlaceNotLoaded: Warning()
                // Владелец и склад не загружены
                data object OwnerAndPlaceNotLoaded: Warning()
            }
        }

        sealed class UnloadDoc : Event() {
            data object InProcess : UnloadDoc()
            data object Finished : UnloadDoc()
            data class Failed(val failure: Failure) : UnloadDoc()
            /**
             * This is separate from Failed, so the screen can tell this failure apart even though
             * both carry a Failure.
             */
            data class FailWithCommitComplete(val failure: Failure) : UnloadDoc()
        }

        sealed class UnloadDocCsv : Event() {
            data object InProcess : UnloadDocCsv()
            data object Finished : UnloadDocCsv()
            data class Failed(val failure: Failure) : UnloadDocCsv()
        }

        sealed class WriteLog : Event() {
            /**
             * The flag lets the screen react differently when the written row counts as complete.
             */
            data class Finished(val isCompleteRow: Boolean) : WriteLog()
            data class Failed(val failure: Failure) : WriteLog()
            data object InProcess : WriteLog()
        }
        // This is declared outside WriteLog, so a `when` over WriteLog never matches it, and it
        // must be handled as its own Event.
        data object WriteLogCompleted : Event()
        sealed class CancelLastRow : Event() {
            data object Finished : CancelLastRow()
            data class Failed(val failure: Failure) : CancelLastRow()
            data object InProcess : CancelLastRow()
            data object HasNotLastLogForCancel : CancelLastRow()
        }

        // Like WriteLogCompleted, this sits outside its group, CancelLastRow, and needs a separate
        // branch.
        data object CancelLastLogCompleted : Event()

        sealed class CompleteDoc : Event() {
            data object Finished : CompleteDoc()
            data class Failed(val failure: Failure) : CompleteDoc()
            data object InProcess : CompleteDoc()
        }

        sealed class ChangAllowManualInputQty : Event() {
            data object Finished : ChangAllowManualInputQty()
            data class Failed(val failure: Failure) : ChangAllowManualInputQty()
            data object InProcess : ChangAllowManualInputQty()
        }

        // These objects carry no payload, unlike the ObjectDataWillChange cases, so no
        // confirmation data goes with them.
        sealed class ObjectDataChangeForbidden : Event() {
            data object Owner : ObjectDataChangeForbidden()
            data object ListOwner : ObjectDataChangeForbidden()
            data object Place : ObjectDataChangeForbidden()
            data object ListPlace : ObjectDataChangeForbidden()
        }

        // Each data class here pairs the affected detail or list with the scan info needed to
        // finish the action through a confirm method.
        sealed class ObjectDataWillChange : Event() {
            data class Owner(
                val docDetail: InventSubjectDocDetail,
                val scanInfo: InventSubjectScanInfo,
            ) : ObjectDataWillChange()

            data class ListOwner(
                val list: List<InventSubjectDocDetail>,
                val scanInfo: InventSubjectScanInfo,
            ) : ObjectDataWillChange()

            data class Place(
                val docDetail: InventSubjectDocDetail,
                val scanInfo: InventSubjectScanInfo,
            ) : ObjectDataWillChange()

            data class ListPlace(
                val list: List<InventSubjectDocDetail>,
                val scanInfo: InventSubjectScanInfo,
            ) : ObjectDataWillChange()

            /**
             * This shares its payload shape with Place but is a distinct case that the screen
             * handles separately.
             */
            data class PlaceWithForbidden(
                val docDetail: InventSubjectDocDetail,
                val scanInfo: InventSubjectScanInfo,
            ) : ObjectDataWillChange()

            data class ListPlaceWithForbidden(
                val list: List<InventSubjectDocDetail>,
                val scanInfo: InventSubjectScanInfo,
            ) : ObjectDataWillChange()

            data class TaskExceeded(
                val docDetail: InventSubjectDocDetail,
                val scanInfo: InventSubjectScanInfo,
            ) : ObjectDataWillChange()

            data class ListTaskExceeded(
                val list: List<InventSubjectDocDetail>,
                val scanInfo: InventSubjectScanInfo,
            ) : ObjectDataWillChange()

            data class TaskViolated(
                val docDetail: InventSubjectDocDetail,
                val scanInfo: InventSubjectScanInfo,
            ) : ObjectDataWillChange()

            data class ListTaskViolated(
                val list: List<InventSubjectDocDetail>,
                val scanInfo: InventSubjectScanInfo,
            ) : ObjectDataWillChange()
        }

        // Finished, Failed and InProcess inside List and Item extend this class directly, not List
        // or Item, so `is List` never matches them, and a qualified name such as List.Finished is
        // needed. Inside this class, List names the nested class rather than the collection type.
        sealed class DefineIfDocTaskContainsSubject : Event() {
            sealed class List : DefineIfDocTaskContainsSubject() {
                data object Finished : DefineIfDocTaskContainsSubject()

                data class Failed(val failure: Failure) : DefineIfDocTaskContainsSubject()
                data object InProcess : DefineIfDocTaskContainsSubject()
            }

            sealed class Item : DefineIfDocTaskContainsSubject() {
                data object Finished : DefineIfDocTaskContainsSubject()

                data class Failed(val failure: Failure) : DefineIfDocTaskContainsSubject()
                data object InProcess : DefineIfDocTaskContainsSubject()
            }
        }
    }
}
