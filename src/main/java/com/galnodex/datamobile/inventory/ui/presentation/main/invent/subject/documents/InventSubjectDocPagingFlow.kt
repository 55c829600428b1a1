/*
 * Turns a flow of database paging data into a flow of InventSubjectDoc paging data. Collecting it
 * collects the source and sends every emission through InventSubjectDocPagingCollector.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import androidx.paging.PagingData

import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDbEntityWithData
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InventSubjectDocPagingFlow(
    private val source: Flow<PagingData<InventSubjectDocDbEntityWithData>>
) : Flow<PagingData<InventSubjectDoc>> {
    override suspend fun collect(collector: FlowCollector<PagingData<InventSubjectDoc>>) {
        // Nothing runs until collect is called. Each collection starts a new collection of the
        // source, with a new wrapper around the given collector.
        source.collect(InventSubjectDocPagingCollector(collector))
    }
}
