/*
 * Declares the place book view model: a paged flow of places, four entry points for start, scan,
 * search and filter changes, and the events it sends back. A scan produces InProcess first, then
 * exactly one of PlaceFound, PlaceNotFound or Failed, as PlaceBookViewModelImpl sends them.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place

import androidx.paging.PagingData
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.PlaceFilterItem
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent
import kotlinx.coroutines.flow.Flow

/** The places book: a searchable, filterable paged list; a scanned barcode picks its place. */
abstract class PlaceBookViewModel : AppViewModel<PlaceBookViewModel.Event>() {

    abstract val placesPagerFlow: Flow<PagingData<Place>>

    abstract fun initialize()

    abstract fun onBarcodeScanned(barcodeData: BarcodeData)

    /**
     * searchText may be null. The implementation refreshes on any change, including a change to or
     * from null.
     */
    abstract fun onSearchText(searchText: String?)

    abstract fun updateFilterItems(filterItems: List<PlaceFilterItem>)

    sealed class Event : VMEvent {
        // Carries the full current list, not a difference from the previous one.
        data class FilterItemsChanged(val filterItems: List<PlaceFilterItem>) : Event()

        sealed class ScanBarcode : Event() {
            data object InProcess : ScanBarcode()
            data class PlaceFound(val place: Place) : ScanBarcode()
            /**
             * Kept apart from Failed so that a barcode with no match can get its own message
             * instead of an error.
             */
            data object PlaceNotFound : ScanBarcode()
            data class Failed(val failure: Failure) : ScanBarcode()
        }
    }
}
