/*
 * Defines the contract for a view model behind one inventory document's subject lines. A concrete
 * subclass supplies a paged list of lines and the handlers for search, filtering, scanner input,
 * photos and log actions. Results go back to the screen as values of the nested sealed Event tree,
 * which AppViewModel is parameterised with. Several events carry exactly the arguments of a later
 * confirm or select call, so the screen can pass the user's choice back to the matching method.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import androidx.paging.PagingData
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.device.terminal.rfid.RfidData
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.RfidValueWithSubjectId
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent
import java.io.File
import kotlinx.coroutines.flow.Flow

/**
 * Only the member signatures are fixed here; the implementing subclass decides how each one
 * produces its events.
 */
abstract class InventSubjectDocDetailsViewModel :
    AppViewModel<InventSubjectDocDetailsViewModel.Event>() {

    /**
     * The UI collects this flow to get paged InventSubjectDocDetail rows.
     */
    abstract val inventDocDetailsPagerFlow: Flow<PagingData<InventSubjectDocDetail>>

    abstract fun init()

    /**
     * Accepts null as well as text, matching the nullable searchText property below.
     */
    abstract fun onSearchText(searchText: String?)


    abstract val searchText: String?

    abstract fun refreshData()

    abstract fun onRequestViewMainImage(inventDocDetails: InventSubjectDocDetail)

    /**
     * This is a suspend function, so it can only be called from a coroutine, for example when a
     * row's menu opens.
     */
    abstract suspend fun getDocDetailMenuItems(inventDocDetails: InventSubjectDocDetail): List<InventSubjectDocDetailMenuListItemType>

    /**
     * NFC reads arrive as RfidData, the same payload type as onRfidRead, while barcode scans use
     * BarcodeData.
     */
    abstract fun onNfcRead(nfcData: RfidData)
    abstract fun onBarcodeScanned(barcodeData: BarcodeData)
    abstract fun onRfidRead(rfidData: RfidData)

    /**
     * Outcomes come back as DocFilterViewMode.Changed or Failed, and ChangeFilter events carry the
     * new InventDocDetailsFilter.
     */
    abstract fun switchFilterViewMode(isEnabled: Boolean)
    abstract fun applyFilter(filter: InventDocDetailsFilter)

    abstract fun createPhoto(imageId: String)
    /**
     * Returns a nullable File, so callers must handle null before starting a camera capture for
     * that imageId.
     */
    abstract fun getFileToTakePicture(imageId: String): File?

    // Confirmation of re-inventorying a subject already inventoried in the current document
    abstract fun confirmReinventSubject(subject: Subject, scanInfo: InventSubjectScanInfo)

    // Confirmation of re-inventorying a subject already inventoried in another document
    abstract fun confirmReinventOtherDocSubject(subject: Subject, scanInfo: InventSubjectScanInfo)

    // Selecting a subject from the candidate list if there are multiple subjects suitable for the barcode/RFID scan
    abstract fun selectSubjectFromList(subject: Subject, scanInfo: InventSubjectScanInfo)

    abstract fun acceptTask(inventDocDetails: InventSubjectDocDetail)

    abstract fun inputSubjectToLog(docDetails: InventSubjectDocDetail)

    abstract fun clearCollectedLog(docDetails: InventSubjectDocDetail)

    // Confirmation of entering a subject into the log with the selected barcode
    abstract fun confirmInputSubjectToLog(subjectId: String, barcode: SubjectBarcode)

    /**
     * The barcode may be null, unlike confirmInputSubjectToLog, which always takes a
     * SubjectBarcode.
     */
    abstract fun loadSubjectDataAndProceed(subjectId: String, barcode: String?)

    /**
     * Because the tree is sealed, an exhaustive when over Event or any branch must be updated
     * whenever a subclass is added. Many groups repeat an InProcess, Failed(failure), Finished
     * shape for progress, error and completion.
     */
    sealed class Event : VMEvent {
        sealed class LoadData : Event() {
            /**
             * Carries the filter in effect together with an optional previous row, which may be
             * null.
             */
            data class Finished(
                val previousSubjectDocDetail: InventSubjectDocDetail?,
                val filter: InventDocDetailsFilter
            ) : LoadData()

            data class RefreshPreviousDocDetail(val previousSubjectDocDetail: InventSubjectDocDetail?) :
                LoadData()
        }

        sealed class LoadImages : Event() {
            data object InProcess : LoadImages()
            data class Failed(val failure: Failure) : LoadImages()
            /**
             * Pairs a list of images with the itemId they belong to, while Finished carries only
             * the list.
             */
            data class UpdateBottomSheet(val images: List<ImageData>, val itemId: String) :
                LoadImages()

            data class Finished(val images: List<ImageData>) : LoadImages()
        }

        sealed class FindRfidSubjects : Event() {
            data object InProcess : FindRfidSubjects()
            data class Failed(val failure: Failure) : FindRfidSubjects()
            /**
             * Lists the raw RFID strings that matched no subject, so one event can report several
             * misses at once.
             */
            data class NotFound(val rfidValues: List<String>) : FindRfidSubjects()
            data object Finished : FindRfidSubjects()
        }

        // A standalone object with no payload, outside any progress group.
        data object AllowedSubjectsNotFound : Event()

        sealed class ChangeFilter : Event() {
            data object InProcess : ChangeFilter()
            data class Failed(val failure: Failure) : ChangeFilter()
            data class Finished(val filter: InventDocDetailsFilter) : ChangeFilter()
        }

        sealed class GenerateDocDetailFromSubject : Event() {
            data object InProcess : GenerateDocDetailFromSubject()
            data class Failed(val failure: Failure) : GenerateDocDetailFromSubject()
            data object Finished : GenerateDocDetailFromSubject()
        }

        sealed class GenerateDocDetailListFromSubjectList : Event() {
            data object InProcess : GenerateDocDetailListFromSubjectList()
            data class Failed(val failure: Failure) : GenerateDocDetailListFromSubjectList()
            data object Finished : GenerateDocDetailListFromSubjectList()
        }

        // Holds either one built row or a list of rows, always with the scan info that produced
        // them.
        sealed class VerifyAndInsert : Event() {
            data class DocDetail(
                val docDetail: InventSubjectDocDetail,
                val scanInfo: InventSubjectScanInfo
            ) : VerifyAndInsert()

            data class DocDetailList(
                val docDetailList: List<InventSubjectDocDetail>,
                val scanInfo: InventSubjectScanInfo
            ) : VerifyAndInsert()
        }

        sealed class BarcodeScan : Event() {
            data object InProcess : BarcodeScan()
            data class Failed(val failure: Failure) : BarcodeScan()
            data object Finished : BarcodeScan()
            /**
             * Unlike the RFID NotFound, this holds a single barcode string.
             */
            data class NotFound(val barcode: String) : BarcodeScan()

            sealed class FoundMultiple : BarcodeScan() {
                /**
                 * The list and scanInfo match selectSubjectFromList, which receives one chosen
                 * Subject plus the same scanInfo.
                 */
                data class Subjects(
                    val subjects: List<Subject>,
                    val scanInfo: InventSubjectScanInfo
                ) :
                    FoundMultiple()
            }
        }

        sealed class RequestConfirm : Event() {
            data class SubjectItem(
                val subjectId: String,
                val scanInfo: InventSubjectScanInfo
            ) : RequestConfirm()

            /**
             * The list form adds a docId and pairs each RFID value with a subject id through
             * RfidValueWithSubjectId.
             */
            data class SubjectList(
                val docId: String,
                val list: List<RfidValueWithSubjectId>,
                val scanInfo: InventSubjectScanInfo
            ) : RequestConfirm()
        }

        sealed class CheckSubjectLogExists : Event() {
            data object InProcess : CheckSubjectLogExists()
            data class Failed(val failure: Failure) : CheckSubjectLogExists()
            data object Finished : CheckSubjectLogExists()
        }

        sealed class CheckSubjectLogListExists : Event() {
            data object InProcess : CheckSubjectLogListExists()
            data class Failed(val failure: Failure) : CheckSubjectLogListExists()
            data object Finished : CheckSubjectLogListExists()
        }

        sealed class CheckRfidInvented : Event() {
            data object InProcess : CheckRfidInvented()
            data class Failed(val failure: Failure) : CheckRfidInvented()
            data object Finished : CheckRfidInvented()
            /**
             * A fourth outcome beside the usual three, with no payload.
             */
            data object AlreadyInvented : CheckRfidInvented()
        }

        // Its subjectId and barcode list feed confirmInputSubjectToLog, which takes the same
        // subjectId and one chosen SubjectBarcode.
        data class RequestSelectBarcodeForManualEnter(
            val subjectId: String,
            val barcodes: List<SubjectBarcode>
        ) : Event()

        // Subject and scanInfo are the exact arguments of confirmReinventSubject, so a confirm
        // dialog can pass them straight back.
        data class SubjectAlreadyInventedInCurrentDoc(
            val subject: Subject,
            val scanInfo: InventSubjectScanInfo
        ) : Event()

        // Same payload as the current-document case, answered through
        // confirmReinventOtherDocSubject.
        data class SubjectAlreadyInventedInOtherDoc(
            val subject: Subject,
            val scanInfo: InventSubjectScanInfo
        ) : Event()

        // Carries no subject or scan info, so nothing can be confirmed from it.
        data object SubjectReinventForbidden : Event()

        sealed class LogAction : Event() {
            /**
             * The name is shared with DocMenuAction.ClearCollected, but these are distinct types,
             * so a when branch must use the qualified name to pick the right one.
             */
            sealed class ClearCollected : LogAction() {
                data object InProcess : ClearCollected()
                data class Failed(val failure: Failure) : ClearCollected()
                data object Finished : ClearCollected()
            }

            sealed class AcceptTask : LogAction() {
                data object InProcess : AcceptTask()
                data class Failed(val failure: Failure) : AcceptTask()
                data object Finished : AcceptTask()
            }

            /**
             * The only LogAction without progress states.
             */
            data object Print : LogAction()
        }

        // Delete and ClearCollected each carry their own InProcess, Failed and Finished objects,
        // separate from the LogAction ones.
        sealed class DocMenuAction : Event() {
            sealed class Delete : DocMenuAction() {
                data object InProcess : Delete()
                data class Failed(val failure: Failure) : Delete()
                data object Finished : Delete()
            }

            sealed class ClearCollected : DocMenuAction() {
                data object InProcess : ClearCollected()
                data class Failed(val failure: Failure) : ClearCollected()
                data object Finished : ClearCollected()
            }
        }

        // Two payload-free outcomes that tell the screen whether to reload or leave after a
        // document menu operation.
        sealed class AfterDocMenuOperation : Event() {
            data object Refresh : AfterDocMenuOperation()
            data object Exit : AfterDocMenuOperation()
        }

        sealed class LoadSubject : Event() {
            data object InProcess : LoadSubject()
            data class Failed(val failure: Failure) : LoadSubject()
            data object Finished : LoadSubject()
        }

        // There is no InProcess state here; Changed carries the resulting InventDocFilterViewMode.
        sealed class DocFilterViewMode : Event() {
            data class Failed(val failure: Failure) : DocFilterViewMode()
            data class Changed(val viewMode: InventDocFilterViewMode) : DocFilterViewMode()
        }
    }
}
