/*
 * Defines the closed set of one-off events for a screen that works on an inventory document of
 * subjects, in two families: progress notifications for long-running operations and requests to
 * open bottom sheets. Most notification groups share an InProcess, Finished and Failed shape,
 * where Failed wraps a Failure. Because every group is sealed, a receiver can match each one with
 * an exhaustive when. Bottom sheet events carry the data the sheet needs, usually the scan info
 * plus one affected detail row or a list of them. The types hold no state.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.RfidPowerData
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.InventDocDetailsMenuItem

sealed class InventSubjectDocScreenEvent {

    /**
     * Notification and BottomSheet are nested here but do not extend InventSubjectDocScreenEvent,
     * so a when over the outer class does not cover them; each family must be matched on its own.
     */
    sealed class Notification {

        /** --- LOAD DATA --- */
        sealed class LoadData : Notification() {
            data object InProcess : LoadData()

            /**
             * Warning is itself a LoadData subtype, so an exhaustive when over LoadData must
             * handle all three warnings alongside InProcess, Finished and Failed. The third case
             * covers both lookups being missing at once.
             */
            sealed class Warning : LoadData() {
                data object OwnerNotLoaded : Warning()
                data object PlaceNotLoaded : Warning()
                data object OwnerAndPlaceNotLoaded : Warning()
            }

            data object Finished : LoadData()
            data class Failed(val failure: Failure) : LoadData()
        }
        /** --- LOAD DATA --- */

        /** --- ChangAllowManualInputQty --- */
        sealed class ChangAllowManualInputQty : Notification() {
            data object InProcess : ChangAllowManualInputQty()
            data object Finished : ChangAllowManualInputQty()
            data class Failed(val failure: Failure) : ChangAllowManualInputQty()
        }
        /** --- ChangAllowManualInputQty --- */

        /** --- COMPLETE_DOC --- */
        sealed class CompleteDoc : Notification() {
            data object InProcess : CompleteDoc()
            data object Finished : CompleteDoc()
            data class Failed(val failure: Failure) : CompleteDoc()
        }
        /** --- COMPLETE_DOC --- */

        /** --- UNLOAD_DOC --- */
        sealed class UnloadDoc : Notification() {
            data object InProcess : UnloadDoc()
            data object Finished : UnloadDoc()
            data class Failed(val failure: Failure) : UnloadDoc()
        }
        /** --- UNLOAD_DOC --- */

        /** --- UNLOAD_DOC_CSV --- */
        sealed class UnloadDocCsv : Notification() {
            data object InProcess : UnloadDocCsv()
            data object Finished : UnloadDocCsv()
            data class Failed(val failure: Failure) : UnloadDocCsv()
        }
        /** --- UNLOAD_DOC_CSV --- */

        /** --- WRITE LOG --- */
        sealed class WriteLog : Notification() {
            data object InProcess : WriteLog()
            /**
             * Unlike the other Finished cases, this one carries a Boolean result, so the receiver
             * learns that value together with the success.
             */
            data class Finished(val isCompleteRow: Boolean) : WriteLog()
            data class Failed(val failure: Failure) : WriteLog()
        }
        /** --- WRITE LOG --- */


        /** --- CANCEL LAST ROW --- */
        sealed class CancelLastRow : Notification() {
            data object InProcess : CancelLastRow()
            /**
             * This is a separate outcome from Failed and carries no Failure, so a receiver can
             * handle it apart from errors.
             */
            data object HasNotLastLogForCancel : CancelLastRow()
            data object Finished : CancelLastRow()
            data class Failed(val failure: Failure) : CancelLastRow()
        }
        /** --- CANCEL LAST ROW --- */
    }

    sealed class BottomSheet {
        data class ShowLoadDocError(val failure: Failure) : BottomSheet()
        data class ShowCommitCompleteUnloadDoc(val failure: Failure) : BottomSheet()
        /**
         * RFID power and menu items are passed as suspend functions rather than values, so the
         * sheet fetches them itself, from a coroutine, only when it calls them. Since lambdas
         * compare by reference, two ShowMenu events with separately built lambdas are not equal.
         */
        data class ShowMenu(
            val rfidPowerData: suspend () -> RfidPowerData,
            val docMenuItems: suspend () -> List<InventDocDetailsMenuItem>,
            val isPieceQty: Boolean,
            val isPieceQtyVisible: Boolean,
        ) : BottomSheet()


        /**
         * Payload-free forbidden notices come in single and list forms, mirroring the confirmation
         * pairs below.
         */
        data object ShowSubjectOwnerChangeForbidden : BottomSheet()

        data object ShowSubjectListOwnerChangeForbidden : BottomSheet()

        /**
         * Each confirmation exists as a single-detail form and a list form. Both forms carry the
         * same scanInfo, so the receiver has what it needs to act on the scan once the user
         * confirms.
         */
        data class ShowConfirmChangeSubjectOwner(
            val docDetail: InventSubjectDocDetail,
            val scanInfo: InventSubjectScanInfo,
        ) : BottomSheet()

        data class ShowConfirmChangeSubjectListOwner(
            val list: List<InventSubjectDocDetail>,
            val scanInfo: InventSubjectScanInfo,
        ) : BottomSheet()

        data class ShowConfirmSubjectTaskExceed(
            val docDetail: InventSubjectDocDetail,
            val scanInfo: InventSubjectScanInfo,
        ) : BottomSheet()

        data class ShowConfirmChangeSubjectTask(
            val docDetail: InventSubjectDocDetail,
            val scanInfo: InventSubjectScanInfo,
        ) : BottomSheet()

        data class ShowConfirmSubjectListTaskExceed(
            val list: List<InventSubjectDocDetail>,
            val scanInfo: InventSubjectScanInfo,
        ) : BottomSheet()

        data class ShowConfirmChangeSubjectListTask(
            val list: List<InventSubjectDocDetail>,
            val scanInfo: InventSubjectScanInfo,
        ) : BottomSheet()

        data object ShowSubjectPlaceChangeForbidden : BottomSheet()

        data object ShowSubjectListPlaceChangeForbidden : BottomSheet()

        data class ShowConfirmChangeSubjectPlace(
            val docDetail: InventSubjectDocDetail,
            val scanInfo: InventSubjectScanInfo,
        ) : BottomSheet()

        data class ShowConfirmChangeSubjectListPlace(
            val list: List<InventSubjectDocDetail>,
            val scanInfo: InventSubjectScanInfo,
        ) : BottomSheet()


        /**
         * Carries the same fields as ShowConfirmChangeSubjectPlace, but as a separate type it lets
         * the receiver tell the two cases apart and show a different sheet.
         */
        data class ShowConfirmChangeSubjectPlaceWithForbidden(
            val docDetail: InventSubjectDocDetail,
            val scanInfo: InventSubjectScanInfo,
        ) : BottomSheet()

        data class ShowConfirmChangeSubjectListPlaceWithForbidden(
            val list: List<InventSubjectDocDetail>,
            val scanInfo: InventSubjectScanInfo,
        ) : BottomSheet()
    }
}
