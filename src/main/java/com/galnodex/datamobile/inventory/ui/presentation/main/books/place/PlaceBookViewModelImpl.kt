/*
 * Backs the place book with a database paging source built from the current search text and filter
 * items, and refreshes the pager whenever either one changes. Filter changes are also sent to the
 * screen as FilterItemsChanged. A scanned barcode sends InProcess and runs the lookup inside
 * withIo, scoped to the organization when settings and organizationId allow. It then reports
 * found, not found or failure.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntityWithData
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.PlaceDbRepository
import com.galnodex.datamobile.inventory.data.sources.pager.ListPagerAdapter
import com.galnodex.datamobile.inventory.data.sources.pager.PagerAdapter
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.PlaceFilterItem
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetPlaceByBarcodeAndOrganizationUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetPlaceByBarcodeUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * organizationId is the organization of the screen that asked for a place. When organizations are
 * used and it is set, a scanned barcode is looked up within it.
 */
class PlaceBookViewModelImpl(
    private val organizationId: String,
    placeDbRepository: PlaceDbRepository,
    private val getPlaceByBarcodeUseCase: GetPlaceByBarcodeUseCase,
    private val getPlaceByBarcodeAndOrganizationUseCase: GetPlaceByBarcodeAndOrganizationUseCase,
    private val settingsManager: SettingsManager,
) : PlaceBookViewModel() {

    /**
     * updatePagingSource reads these two fields each time the pager builds a source, so they must
     * be set before refresh is called.
     */
    private var searchText: String? = null
    private var filterItems: List<PlaceFilterItem> = emptyList()

    /**
     * The first load and every later page are 150 rows each.
     */
    private val placesPagerAdapter: PagerAdapter<PlaceDbEntityWithData> = ListPagerAdapter(
        initialLoadSize = 150,
        pageSize = 150,
        coroutineScope = viewModelScope,
        updatePagingSource = { placeDbRepository.getPagingSource(searchText, filterItems) }
    )

    /**
     * Each page's rows are mapped to Place. cachedIn keeps the mapped pages in viewModelScope, so
     * a new collector reuses them instead of loading again.
     */
    override val placesPagerFlow: Flow<PagingData<Place>> = placesPagerAdapter.flow.map { data ->
        data.map { it.toModel() }
    }.cachedIn(viewModelScope)

    override fun initialize() {
        // Sends the current filters, which stay empty until updateFilterItems is called, so the
        // screen gets a filter list from the start.
        launchOnMain { sendEvent(Event.FilterItemsChanged(filterItems)) }
    }

    override fun onSearchText(searchText: String?) {
        // Equal text, null to null included, skips the refresh, so repeated input does not reload
        // the list.
        if (this.searchText != searchText) {
            this.searchText = searchText
            placesPagerAdapter.refresh()
        }
    }

    override fun updateFilterItems(filterItems: List<PlaceFilterItem>) {
        // The filters are stored before refresh so the new source reads them. There is no equality
        // check here: every call refreshes and reports, even when the list is unchanged.
        this.filterItems = filterItems
        launchOnMain { sendEvent(Event.FilterItemsChanged(filterItems)) }
        placesPagerAdapter.refresh()
    }

    override fun onBarcodeScanned(barcodeData: BarcodeData) {
        launchOnMain {
            sendEvent(Event.ScanBarcode.InProcess)
            // Example: with organizations on and organizationId "ORG1", the barcode is looked up
            // together with "ORG1". If organizations are off or the id is empty, the plain barcode
            // lookup runs.
            val byOrganization = settingsManager.inventSubject.isUseOrganizations && organizationId.isNotEmpty()
            val result = withIo {
                if (byOrganization) getPlaceByBarcodeAndOrganizationUseCase.run(
                    GetPlaceByBarcodeAndOrganizationUseCase.Params(barcodeData.value, organizationId)
                ) else getPlaceByBarcodeUseCase.run(GetPlaceByBarcodeUseCase.Params(barcodeData.value))
            }
            // ItemNotFound is split off as PlaceNotFound. Any other Left becomes Failed and
            // carries that failure.
            when (result) {
                is Either.Right -> sendEvent(Event.ScanBarcode.PlaceFound(result.b))
                is Either.Left ->
                    if (result.a == Failure.LocalDb.ItemNotFound) sendEvent(Event.ScanBarcode.PlaceNotFound)
                    else sendEvent(Event.ScanBarcode.Failed(result.a))
            }
        }
    }
}
