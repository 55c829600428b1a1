/*
 * Supplies Compose preview content for the choose-subject screen and for one subject row, plus a
 * full-width paging-load indicator meant as a lazy-list item. The screen preview hands
 * ChooseSubjectScreen an inline ChooseSubjectViewModel whose list data comes from a one-item list
 * passed to PreviewHelper.getPagerAdapter. Every action override is empty, so scanning, filtering,
 * searching or choosing in the preview changes nothing. Each preview is a lambda receiving
 * PreviewHelper.PreviewHelperData, so it is run by a caller that supplies that receiver.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.PagingData

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.ui.element.indicator.PagingLoadDataIndicator
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectsFilter
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper

import kotlinx.coroutines.flow.Flow

// List item shown while the next page of subjects is loading.
internal val pagingLoadItem: @Composable LazyItemScope.() -> Unit = {
    PagingLoadDataIndicator(
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * The anonymous object overrides each member the screen may call, so the screen can be rendered
 * without real data sources.
 */
internal val chooseSubjectScreenPreview: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
    ChooseSubjectScreen(
        viewModel = object : ChooseSubjectViewModel() {
            // Null search text gives the preview an empty starting query.
            override val searchText: String? = null
            // The single sample Subject goes through PreviewHelper.getPagerAdapter, and its flow
            // is taken as the PagingData stream the screen pages over.
            override val subjectsPagerFlow: Flow<PagingData<Subject>> = PreviewHelper.getPagerAdapter(
                listOf(
                    Subject(
                        id = "ID_art",
                        name = "Товар",
                        comment = "Комментарий по товару",
                        organizationId = "organization_id_001",
                        ownerId = "owner ID",
                        placeId = "place ID",
                        employeeId = "employee ID",
                        isAllowQty = true,
                    )
                )
            ).flow

            // Empty bodies keep initialization, selection, filter and barcode events from doing
            // any work in the preview.
            override fun initialize() {}
            override fun chooseSubject(subject: Subject) {}
            override fun onSearchText(searchText: String?) {}
            override fun setFilter(filter: SubjectsFilter) {}
            override fun updateFilterItems(filterItems: List<SubjectFilterItem>) {}
            override fun onBarcodeScanned(barcodeData: BarcodeData) {}
            override fun chooseBarcode(
                subject: Subject,
                barcode: SubjectBarcode
            ) {
            }
        }
    )
}

/**
 * Shows one SubjectItem filling the width, with a sample subject and a selection handler that
 * ignores taps.
 */
internal val subjectItemPreview: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
    SubjectItem(
        modifier = Modifier.fillMaxWidth(),
        subject = Subject(
            id = "ID_999",
            name = "Товарная позиция 999",
            comment = "Комментарий по товару",
            organizationId = "organization_id_001",
            ownerId = "owner ID",
            placeId = "place ID",
            employeeId = "employee ID",
            isAllowQty = true,
        ),
        onSelectItem = {}
    )
}
