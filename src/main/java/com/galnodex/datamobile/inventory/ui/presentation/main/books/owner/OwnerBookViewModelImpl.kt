/*
 * Backs the owner book with a database paging source and a barcode lookup. searchText and
 * filterItems are read each time the pager adapter builds a source, so each setter stores its
 * value before calling refresh. Entity pages are mapped to Owner and cached in viewModelScope. A
 * scan runs its lookup inside withIo and reports progress and the outcome as ScanBarcode events
 * sent from launchOnMain.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.owner

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntityWithData
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OwnerDbRepository
import com.galnodex.datamobile.inventory.data.sources.pager.ListPagerAdapter
import com.galnodex.datamobile.inventory.data.sources.pager.PagerAdapter
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.OwnerFilterItem
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetOwnerByBarcodeAndOrganizationUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetOwnerByBarcodeUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * organizationId is the organization of the screen that asked for an owner. When organizations are
 * used and it is set, a scanned barcode is looked up within it.
 */
class OwnerBookViewModelImpl(
    private val organizationId: String,
    ownerDbRepository: OwnerDbRepository,
    private val getOwnerByBarcodeUseCase: GetOwnerByBarcodeUseCase,
    private val getOwnerByBarcodeAndOrganizationUseCase: GetOwnerByBarcodeAndOrganizationUseCase,
    private val settingsManager: SettingsManager,
) : OwnerBookViewModel() {

    /**
     * Both fields are read only when a source is built, so changing them does nothing to the list
     * until refresh runs.
     */
    private var searchText: String? = null
    private var filterItems: List<OwnerFilterItem> = emptyList()

    /**
     * Loads 150 rows first, then 150 rows per page.
     */
    private val ownersPagerAdapter: PagerAdapter<OwnerDbEntityWithData> = ListPagerAdapter(
        initialLoadSize = 150,
        pageSize = 150,
        coroutineScope = viewModelScope,
        updatePagingSource = { ownerDbRepository.getPagingSource(searchText, filterItems) }
    )

    override val ownersPagerFlow: Flow<PagingData<Owner>> = ownersPagerAdapter.flow.map { data ->
        data.map { it.toModel() }
    }.cachedIn(viewModelScope)

    /**
     * Re-sends the filters held now, which are empty at first, so a newly composed screen shows
     * the current filters.
     */
    override fun initialize() {
        launchOnMain { sendEvent(Event.FilterItemsChanged(filterItems)) }
    }

    /**
     * Equal text, including null against null, skips the refresh.
     */
    override fun onSearchText(searchText: String?) {
        if (this.searchText != searchText) {
            this.searchText = searchText
            ownersPagerAdapter.refresh()
        }
    }

    /**
     * Unlike onSearchText, this always refreshes, even when the new list equals the current one.
     */
    override fun updateFilterItems(filterItems: List<OwnerFilterItem>) {
        this.filterItems = filterItems
        // The screen gets the new list through this event and copies it into its state.
        launchOnMain { sendEvent(Event.FilterItemsChanged(filterItems)) }
        ownersPagerAdapter.refresh()
    }

    override fun onBarcodeScanned(barcodeData: BarcodeData) {
        launchOnMain {
            sendEvent(Event.ScanBarcode.InProcess)
            // The lookup is limited to organizationId only when organizations are in use and the
            // id is non-empty. With the setting off or an empty id, the plain barcode lookup runs.
            val byOrganization = settingsManager.inventSubject.isUseOrganizations && organizationId.isNotEmpty()
            val result = withIo {
                if (byOrganization) getOwnerByBarcodeAndOrganizationUseCase.run(
                    GetOwnerByBarcodeAndOrganizationUseCase.Params(barcodeData.value, organizationId)
                ) else getOwnerByBarcodeUseCase.run(GetOwnerByBarcodeUseCase.Params(barcodeData.value))
            }
            // ItemNotFound becomes OwnerNotFound. Any other Left is passed on as Failed with the
            // same Failure, and a Right carries the owner that was found.
            when (result) {
                is Either.Right -> sendEvent(Event.ScanBarcode.OwnerFound(result.b))
                is Either.Left ->
                    if (result.a == Failure.LocalDb.ItemNotFound) sendEvent(Event.ScanBarcode.OwnerNotFound)
                    else sendEvent(Event.ScanBarcode.Failed(result.a))
            }
        }
    }
}
