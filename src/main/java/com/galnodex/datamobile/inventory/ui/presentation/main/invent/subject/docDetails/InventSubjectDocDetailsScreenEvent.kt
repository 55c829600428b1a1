/*
 * Defines the one-shot events the inventory subject document details screen can emit, in two
 * separate sealed trees: requests to open a bottom sheet, and notifications such as sounds, simple
 * messages and progress reports. Most operation groups under Notification share one shape, with an
 * in-progress marker, a finished marker and a Failed case that carries a Failure. Because every
 * level is sealed, a `when` used as an expression over a group must cover each subtype, so a new
 * case shows up at every such `when` as a compile error.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.entities.settings.SoundItemSettingsEntity

/**
 * Serves only as a namespace: neither BottomSheet nor Notification extends it, so their instances
 * are not of this type.
 */
sealed class InventSubjectDocDetailsScreenEvent {
    /**
     * Each subtype names one sheet and carries the data needed to fill it; data classes compare by
     * payload, data objects by identity.
     */
    sealed class BottomSheet {
        data object ShowInputBarcode : BottomSheet()
        /**
         * Shares its payload shape with ShowConfirmReinventOtherDocSubject; the two are separate
         * types so a receiver can tell the cases apart without extra flags.
         */
        data class ShowConfirmReinventSubject(val subject: Subject, val scanInfo: InventSubjectScanInfo) : BottomSheet()
        data class ShowArtName(val name: String) : BottomSheet()
        data object ShowSelectFilter : BottomSheet()
        /**
         * Pairs the selected detail with the menu entries to show for it, so the sheet does not
         * have to work out the entries itself.
         */
        data class ShowDocDetailFilterMenu(val inventDocDetails: InventSubjectDocDetail, val items: List<InventSubjectDocDetailMenuListItemType>) : BottomSheet()
        data class ShowCommitAcceptTask(val details: InventSubjectDocDetail) : BottomSheet()
        data class ShowCommitDeleteArtFromDoc(val details: InventSubjectDocDetail) : BottomSheet()
        data class ShowConfirmInputSubjectToLog(val subjectId: String, val barcodes: List<SubjectBarcode>) : BottomSheet()
        data class ShowConfirmReinventOtherDocSubject(val subject: Subject, val scanInfo: InventSubjectScanInfo) : BottomSheet()
        data class ShowSelectSubjectFromList(val subjects: List<Subject>, val scanInfo: InventSubjectScanInfo) : BottomSheet()
        /**
         * canTakePhoto decides whether capture is offered next to the existing images, which may
         * be an empty list; itemId names the item the images belong to.
         */
        data class ShowSubjectImages(val canTakePhoto: Boolean, val images: List<ImageData>, val itemId: String) : BottomSheet()
    }
    /**
     * Non-sheet feedback; nested sealed groups let a handler match a whole operation or one of its
     * phases.
     */
    sealed class Notification {
        data class PlaySound(val sound: SoundItemSettingsEntity) : Notification()
        data object SubjectReinventForbidden : Notification()
        data object SubjectHasNoImages : Notification()
        data object AllowedSubjectsNotFound : Notification()
        sealed class BarcodeScan : Notification() {
            data object Finished : BarcodeScan()
            data object InProcess : BarcodeScan()
            /**
             * Carries the scanned value so the message can show what was not matched.
             */
            data class NotFound(val barcode: String) : BarcodeScan()
            data class Failed(val failure: Failure) : BarcodeScan()
        }
        sealed class CheckRfidInvented : Notification() {
            data object InProcess : CheckRfidInvented()
            data object Finished : CheckRfidInvented()
            /**
             * A fourth outcome beside InProcess, Finished and Failed, so a handler for this group
             * needs a branch for it too.
             */
            data object AlreadyInvented : CheckRfidInvented()
            data class Failed(val failure: Failure) : CheckRfidInvented()
        }
        sealed class FindRfidSubjects  : Notification(){
            data object InProcess : FindRfidSubjects()
            data object Finished : FindRfidSubjects()
            /**
             * Holds every unmatched RFID value from one lookup, not just one.
             */
            data class NotFound(val rfidValues: List<String>) : FindRfidSubjects()
            data class Failed(val failure: Failure) : FindRfidSubjects()
        }
        sealed class LogAction : Notification() {
            data object Print : LogAction()
            /**
             * Has the same simple name as DocMenuAction.ClearCollected but is a different type, so
             * references need the outer name to tell them apart.
             */
            sealed class ClearCollected : LogAction() {
                data object InProcess : ClearCollected()
                data object Finished : ClearCollected()
                data class Failed(val failure: Failure) : ClearCollected()
            }
        }
        sealed class DocMenuAction : Notification() {
            sealed class Delete : DocMenuAction() {
                data object InProcess : Delete()
                data object Finished : Delete()
                data class Failed(val failure: Failure) : Delete()
            }
            sealed class ClearCollected : DocMenuAction() {
                data object InProcess : ClearCollected()
                data object Finished : ClearCollected()
                data class Failed(val failure: Failure) : ClearCollected()
            }
        }
        /**
         * Uses Started where the other groups use InProcess, so code that matches on phase names
         * must handle this spelling.
         */
        sealed class AcceptTask : Notification() {
            data object Started : AcceptTask()
            data object Finished : AcceptTask()
            data class Failed(val failure: Failure) : AcceptTask()
        }
        sealed class GenerateDocDetailListFromSubjectList : Notification() {
            data object InProcess : GenerateDocDetailListFromSubjectList()
            data object Finished : GenerateDocDetailListFromSubjectList()
            data class Failed(val failure: Failure) : GenerateDocDetailListFromSubjectList()
        }
        sealed class GenerateDocDetailFromSubject  : Notification(){
            data object InProcess : GenerateDocDetailFromSubject()
            data object Finished : GenerateDocDetailFromSubject()
            data class Failed(val failure: Failure) : GenerateDocDetailFromSubject()
        }
        /**
         * Only failure is reported here; success produces no event from this group.
         */
        sealed class ChangeFilter : Notification() {
            data class Failed(val failure: Failure) : ChangeFilter()
        }
        sealed class ChangeFilterViewMode : Notification() {
            data class Failed(val failure: Failure) : ChangeFilterViewMode()
        }
        sealed class LoadImages : Notification() {
            data object InProcess : LoadImages()
            data object Finished : LoadImages()
            data class Failed(val failure: Failure) : LoadImages()
        }
        sealed class LoadSubjectData : Notification() {
            data object InProcess : LoadSubjectData()
            data object Finished : LoadSubjectData()
            data class Failed(val failure: Failure) : LoadSubjectData()
        }

        /**
         * Follows the same three-phase shape as LoadSubjectData above.
         */
        sealed class CheckSubjectLogExists : Notification() {
            data object InProcess : CheckSubjectLogExists()
            data object Finished : CheckSubjectLogExists()
            data class Failed(val failure: Failure) : CheckSubjectLogExists()
        }
    }
}
