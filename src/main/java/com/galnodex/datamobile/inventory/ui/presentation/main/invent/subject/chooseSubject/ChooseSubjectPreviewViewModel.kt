/*
 * View model for Compose previews: every action is a no-op, the search text is null, and the
 * subject pager flow is built from the list passed to the constructor, so the screen shows fixed
 * data.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import androidx.paging.PagingData

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectsFilter
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper

import kotlinx.coroutines.flow.Flow

class ChooseSubjectPreviewViewModel(
    list: List<Subject>
) : ChooseSubjectViewModel() {
    /**
     * Nothing is loaded on initialize, because all data comes from the constructor list.
     */
    override fun initialize() = Unit

    override fun onSearchText(
        searchText: String?
    ) = Unit

    override fun updateFilterItems(
        filterItems: List<SubjectFilterItem>
    ) = Unit

    override fun onBarcodeScanned(
        barcodeData: BarcodeData
    ) = Unit
    override fun setFilter(
        filter: SubjectsFilter
    ) = Unit

    override fun chooseSubject(
        subject: Subject
    ) = Unit

    override fun chooseBarcode(
        subject: Subject,
        barcode: SubjectBarcode
    ) = Unit

    /**
     * PreviewHelper builds a pager from the given list, and its flow emits those subjects as
     * paging data.
     */
    override val subjectsPagerFlow: Flow<PagingData<Subject>> =
        PreviewHelper.getPagerAdapter(list).flow

    override val searchText: String? = null
}
