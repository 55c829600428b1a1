/*
 * Backs the warehouse book with a paged list from WarehouseDbRepository filtered by the current
 * search text, and resolves scanned barcodes through GetWarehouseByBarcodeUseCase. onSearchText
 * stores the text and refreshes the pager; the paging-source lambda reads that stored text
 * whenever it runs. Entities are mapped to Warehouse models and the flow is cached in
 * viewModelScope, so collectors share one paging stream for the view model's lifetime.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.warehouse

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.WarehouseDbEntity
import com.galnodex.datamobile.inventory.data.models.invent.article.Warehouse
import com.galnodex.datamobile.inventory.data.repositories.invent.article.WarehouseDbRepository
import com.galnodex.datamobile.inventory.data.sources.pager.ListPagerAdapter
import com.galnodex.datamobile.inventory.data.sources.pager.PagerAdapter
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetWarehouseByBarcodeUseCase
import com.galnodex.datamobile.inventory.extensions.entity.invent.article.fromDbEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class WarehouseBookViewModelImpl(
    warehouseDbRepository: WarehouseDbRepository,
    private val getWarehouseByBarcodeUseCase: GetWarehouseByBarcodeUseCase,
) : WarehouseBookViewModel() {

    private var searchText: String? = null

    /**
     * Both the first load and later pages ask for 150 rows.
     */
    private val warehousesPagerAdapter: PagerAdapter<WarehouseDbEntity> = ListPagerAdapter(
        initialLoadSize = 150,
        pageSize = 150,
        coroutineScope = viewModelScope,
        updatePagingSource = { warehouseDbRepository.getPagingSource(searchText) }
    )

    /**
     * cachedIn applies after the entity-to-model map, so the mapped pages are what is cached.
     */
    override val warehousesPagerFlow: Flow<PagingData<Warehouse>> = warehousesPagerAdapter.flow.map { data ->
        data.map { it.fromDbEntity() }
    }.cachedIn(viewModelScope)

    override fun onSearchText(searchText: String?) {
        // Setting the same text again, for example "A1" twice or null twice, skips the refresh.
        if (this.searchText != searchText) {
            this.searchText = searchText
            warehousesPagerAdapter.refresh()
        }
    }

    override fun onBarcodeScanned(barcodeData: BarcodeData) {
        launchOnMain {
            sendEvent(Event.ScanBarcode.InProcess)
            // Right sends WarehouseFound; a Left equal to Failure.LocalDb.ItemNotFound sends
            // WarehouseNotFound, and any other Left sends Failed with that failure.
            when (val result = withIo { getWarehouseByBarcodeUseCase.run(GetWarehouseByBarcodeUseCase.Params(barcodeData.value)) }) {
                is Either.Right -> sendEvent(Event.ScanBarcode.WarehouseFound(result.b))
                is Either.Left ->
                    if (result.a == Failure.LocalDb.ItemNotFound) sendEvent(Event.ScanBarcode.WarehouseNotFound)
                    else sendEvent(Event.ScanBarcode.Failed(result.a))
            }
        }
    }
}
