/*
 * Declares a sealed hierarchy of ScreenAction values, each an immutable description of one screen
 * event with no behavior of its own. Cases without data are data objects: one shared instance with
 * a readable toString. Cases with data are data classes, compared by their field values. Because
 * the hierarchy is sealed, a when over it can be exhaustive, so adding a case makes every such
 * when handle it. Payloads range from scanner reads and filter choices to navigation targets,
 * image lists and document detail entries.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import android.content.Context
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.device.terminal.rfid.RfidData
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.RfidValueWithSubjectId
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class InventSubjectDocDetailsScreenAction : ScreenAction {
    data object NavigateBack : InventSubjectDocDetailsScreenAction()

    data object Init : InventSubjectDocDetailsScreenAction()

    data object Refresh : InventSubjectDocDetailsScreenAction()

    /**
     * Barcode, NFC and RFID input arrive as separate cases, so a consumer can tell the input
     * source from the case alone.
     */
    data class HandleBarcodeScan(val barcodeData: BarcodeData) : InventSubjectDocDetailsScreenAction()

    /**
     * Carries the same RfidData type as HandleRfidRead, so only the case itself marks the read as
     * NFC.
     */
    data class HandleNfcRead(val nfcData: RfidData) : InventSubjectDocDetailsScreenAction()

    data class HandleRfidRead(val rfidData: RfidData) : InventSubjectDocDetailsScreenAction()

    data class HandleInputBarcode(val barcode: String) : InventSubjectDocDetailsScreenAction()

    data class CreatePhoto(val id: String) : InventSubjectDocDetailsScreenAction()

    data object ShowInputBarcode : InventSubjectDocDetailsScreenAction()

    data object ShowSelectFilter : InventSubjectDocDetailsScreenAction()

    /**
     * Carries the target value as a Boolean rather than being a bare toggle, so two actions with
     * the same value compare equal.
     */
    data class SwitchFilterViewMode(val value: Boolean) : InventSubjectDocDetailsScreenAction()

    data class ApplyFilter(val filter: InventDocDetailsFilter) : InventSubjectDocDetailsScreenAction()

    data class NavigateSubjectCard(val id: String) : InventSubjectDocDetailsScreenAction()

    /**
     * Every field defaults to null, so NavigateSubjectPrint() with no arguments is a valid action,
     * and any mix of subject, barcode and quantity may be given.
     */
    data class NavigateSubjectPrint(
        val subjectId: String? = null,
        val barcode: String? = null,
        val quantity: Int? = null,
    ) : InventSubjectDocDetailsScreenAction()

    data object NavigateSelectSubject : InventSubjectDocDetailsScreenAction()

    /**
     * The subjectId may be null while scanInfo is always required.
     */
    data class NavigateConfirmSubjectItem(
        val subjectId: String?,
        val scanInfo: InventSubjectScanInfo
    ) : InventSubjectDocDetailsScreenAction()

    data class NavigateConfirmSubjectList(
        val list: List<RfidValueWithSubjectId>,
        val scanInfo: InventSubjectScanInfo
    ) : InventSubjectDocDetailsScreenAction()

    data class ClearCollectedLog(val inventDocDetails: InventSubjectDocDetail) : InventSubjectDocDetailsScreenAction()

    /**
     * Unlike RequestShowSubjectImages, this case also carries canTakePhoto alongside the images
     * and the item id.
     */
    data class ShowSubjectImages(
        val canTakePhoto: Boolean,
        val images: List<ImageData>,
        val itemId: String
    ) : InventSubjectDocDetailsScreenAction()

    data class RequestShowSubjectImages(
        val images: List<ImageData>,
        val itemId: String
    ) : InventSubjectDocDetailsScreenAction()

    /**
     * Equality and hashCode of this data class include the Context and the launcher, so two
     * requests for the same id with different launchers are not equal.
     */
    data class RequestCreatePhoto(
        val id: String,
        val context: Context,
        val intent: ManagedActivityResultLauncher<Uri, Boolean>
    ) : InventSubjectDocDetailsScreenAction()

    data class RequestViewMainImage(val inventDocDetails: InventSubjectDocDetail) : InventSubjectDocDetailsScreenAction()

    data class ShowCommitDeleteArtFromDoc(val inventDocDetails: InventSubjectDocDetail) : InventSubjectDocDetailsScreenAction()

    data class ShowCommitAcceptTask(val inventDocDetails: InventSubjectDocDetail) : InventSubjectDocDetailsScreenAction()

    data class ShowDocDetailFilterMenu(val inventDocDetails: InventSubjectDocDetail) : InventSubjectDocDetailsScreenAction()

    data class SelectSubjectFromList(val subject: Subject, val scanInfo: InventSubjectScanInfo) : InventSubjectDocDetailsScreenAction()

    data class InputSubject(val inputSubjectToLog: InventSubjectDocDetail) : InventSubjectDocDetailsScreenAction()

    /**
     * The barcode is optional here, while InputSubjectToLog always needs a SubjectBarcode.
     */
    data class LoadSubjectDataAndProceed(val subjectId: String, val barcode: String?) : InventSubjectDocDetailsScreenAction()

    data class InputSubjectToLog(val subjectId: String, val barcode: SubjectBarcode) : InventSubjectDocDetailsScreenAction()

    /**
     * Holds a list of barcodes for one subject, where InputSubjectToLog carries a single one.
     */
    data class ShowConfirmInputSubjectToLog(val subjectId: String, val barcodes: List<SubjectBarcode>) : InventSubjectDocDetailsScreenAction()

    data class ShowSelectSubjectFromList(val subjects: List<Subject>, val scanInfo: InventSubjectScanInfo) : InventSubjectDocDetailsScreenAction()

    data class ReinventSubject(val subject: Subject, val scanInfo: InventSubjectScanInfo) : InventSubjectDocDetailsScreenAction()

    /**
     * Reinvent cases come in plain and ShowConfirm forms that share the same subject and scanInfo
     * payload.
     */
    data class ShowConfirmReinventSubject(val subject: Subject, val scanInfo: InventSubjectScanInfo) : InventSubjectDocDetailsScreenAction()

    data class ReinventOtherDocSubject(val subject: Subject, val scanInfo: InventSubjectScanInfo) : InventSubjectDocDetailsScreenAction()

    data class ShowConfirmReinventOtherDocSubject(val subject: Subject, val scanInfo: InventSubjectScanInfo) : InventSubjectDocDetailsScreenAction()

    data class ShowArtName(val name: String) : InventSubjectDocDetailsScreenAction()

    data class AcceptTask(val inventDocDetails: InventSubjectDocDetail) : InventSubjectDocDetailsScreenAction()
}
