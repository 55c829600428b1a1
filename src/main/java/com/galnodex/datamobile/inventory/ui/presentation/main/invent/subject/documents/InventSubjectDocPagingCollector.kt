/*
 * Wraps a collector of InventSubjectDoc paging data so that it can accept database paging data.
 * Each page's items are converted before being passed on.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import androidx.paging.PagingData
import androidx.paging.map

import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDbEntityWithData
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc

import kotlinx.coroutines.flow.FlowCollector

class InventSubjectDocPagingCollector(
    private val collector: FlowCollector<PagingData<InventSubjectDoc>>
) : FlowCollector<PagingData<InventSubjectDocDbEntityWithData>> {
    override suspend fun emit(value: PagingData<InventSubjectDocDbEntityWithData>) {
        // PagingData.map applies the conversion to each item as pages load, and the mapped
        // PagingData is forwarded to the wrapped collector.
        collector.emit(value.map { it.toInventSubjectDoc() })
    }
}
