/*
 * Gives the subject book screen a view model with fixed data for previews: subjects come from a
 * pager PreviewHelper builds from the constructor list, there is no search text or extra menu
 * item, and every lifecycle, filter, search, scan and unload method does nothing.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import androidx.paging.PagingData

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.device.terminal.rfid.RfidData
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectsFilter
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper

import kotlinx.coroutines.flow.Flow

class PreviewSubjectBookViewModel(list: List<Subject>) : SubjectBookViewModel() {

    override val searchText: String? = null

    /**
     * The flow is built once at construction, so it reflects only the list given to the
     * constructor.
     */
    override val subjectsPagerFlow: Flow<PagingData<Subject>> =
        PreviewHelper.getPagerAdapter(list).flow

    override val menuItems: List<SubjectBookAdditionalMenuItem> = emptyList()

    override fun initialize() {}

    override fun setFilter(filter: SubjectsFilter) {}

    override fun updateFilterItems(filterItems: List<SubjectFilterItem>) {}

    override fun onSearchText(searchText: String?) {}

    override fun onBarcodeScanned(barcodeData: BarcodeData) {}

    override fun onRfidRead(rfidData: RfidData) {}

    override fun onNfcRead(nfcData: RfidData) {}

    override fun unloadUpdatedItems() {}

    override fun unloadImages() {}
}
