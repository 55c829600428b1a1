/*
 * Declares what the subjects book screen needs from its view model. It covers read-only values for
 * the search text, the paged subjects and the menu; commands for filtering, searching, scanning
 * and unloading; and the Event hierarchy sent back through AppViewModel. Events are grouped by
 * operation, and scans, exports and unloads each begin with InProcess. The top-level Failed
 * carries failures that have no group of their own.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import androidx.paging.PagingData
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.device.terminal.rfid.RfidData
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectsFilter
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent
import kotlinx.coroutines.flow.Flow

/**
 * The subjects book: a searchable, filterable paged list; a scanned barcode, RFID tag or NFC tag
 * opens its subject; changed data and photos are unloaded from its menu.
 */
abstract class SubjectBookViewModel : AppViewModel<SubjectBookViewModel.Event>() {

    abstract val searchText: String?
    abstract val subjectsPagerFlow: Flow<PagingData<Subject>>
    abstract val menuItems: List<SubjectBookAdditionalMenuItem>

    abstract fun initialize()
    abstract fun setFilter(filter: SubjectsFilter)
    abstract fun updateFilterItems(filterItems: List<SubjectFilterItem>)
    abstract fun onSearchText(searchText: String?)
    abstract fun onBarcodeScanned(barcodeData: BarcodeData)
    abstract fun onRfidRead(rfidData: RfidData)
    /**
     * NFC reads arrive in the same RfidData type as RFID reads.
     */
    abstract fun onNfcRead(nfcData: RfidData)
    abstract fun unloadUpdatedItems()
    abstract fun unloadImages()

    sealed class Event : VMEvent {
        data class FilterChanged(val filter: SubjectsFilter) : Event()
        data class FilterItemsChanged(val filterItems: List<SubjectFilterItem>) : Event()
        data class Failed(val failure: Failure) : Event()

        // Results are split by how many subjects matched: none gives SubjectNotFound, exactly one
        // gives OneSubjectFound, and more than one gives ManySubjectsFound with the whole list.
        sealed class ScanBarcode : Event() {
            data object InProcess : ScanBarcode()
            data object Finished : ScanBarcode()
            data object SubjectNotFound : ScanBarcode()
            data class OneSubjectFound(val subject: Subject) : ScanBarcode()
            data class ManySubjectsFound(val subjects: List<Subject>) : ScanBarcode()
        }

        // Has the same shape as ScanBarcode; the implementation uses it for both RFID and NFC
        // reads.
        sealed class ScanRfid : Event() {
            data object InProcess : ScanRfid()
            data object Finished : ScanRfid()
            data object SubjectNotFound : ScanRfid()
            data class OneSubjectFound(val subject: Subject) : ScanRfid()
            data class ManySubjectsFound(val subjects: List<Subject>) : ScanRfid()
        }

        sealed class ImageExport : Event() {
            data object InProcess : ImageExport()
            data object Finished : ImageExport()
            data class Failed(val failure: Failure) : ImageExport()
        }

        // Has no failure case of its own; the implementation reports a failed unload with the
        // top-level Failed.
        sealed class UnloadUpdatedItems : Event() {
            data object InProcess : UnloadUpdatedItems()
            data object Finished : UnloadUpdatedItems()
        }
    }
}
