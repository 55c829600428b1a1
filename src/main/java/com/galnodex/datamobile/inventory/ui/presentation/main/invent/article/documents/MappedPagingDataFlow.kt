/*
 * Turns a paging flow of database entities into a flow of InventArticleDoc pages by wrapping each
 * collector in MappingCollector, which converts every emitted PagingData.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import androidx.paging.PagingData

import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleDocDbEntityWithData
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedPagingDataFlow(private val pagingDataFlow: Flow<PagingData<InventArticleDocDbEntityWithData>>) :
    Flow<PagingData<InventArticleDoc>> {
    /**
     * Each collect call starts its own collection of pagingDataFlow; completion and errors pass
     * straight through.
     */
    override suspend fun collect(collector: FlowCollector<PagingData<InventArticleDoc>>) =
        pagingDataFlow.collect(MappingCollector<InventArticleDocDbEntityWithData>(collector))
}
