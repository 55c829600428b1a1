/*
 * Sits between a source paging flow and its final collector, emitting one converted PagingData for
 * each incoming one, in order.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import androidx.paging.PagingData
import androidx.paging.map

import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleDocDbEntityWithData
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.extensions.entity.invent.article.fromDbEntity

import kotlinx.coroutines.flow.FlowCollector

internal class MappingCollector<T>(private val downstream: FlowCollector<PagingData<InventArticleDoc>>) :
    FlowCollector<PagingData<InventArticleDocDbEntityWithData>> {
    override suspend fun emit(value: PagingData<InventArticleDocDbEntityWithData>) =
        downstream.emit(value.map {
            // Paging's map runs lazily, so each entity is converted by fromDbEntity only as its
            // page loads.
            it.fromDbEntity()
        })
}
