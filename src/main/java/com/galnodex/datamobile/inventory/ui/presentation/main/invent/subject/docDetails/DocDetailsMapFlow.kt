/*
 * Wraps a flow of paged database rows and re-emits each page with its rows turned into domain
 * document lines through toModel. Nothing is read from the source until collect is called, and
 * each page the source emits yields exactly one converted page downstream.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import androidx.paging.PagingData
import androidx.paging.map
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDetailEntity
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DocDetailsMapFlow(
    private val source: Flow<PagingData<InventSubjectDocDetailEntity>>
) : Flow<PagingData<InventSubjectDocDetail>> {

    /**
     * The source is collected inside this call, so each new collector starts its own collection of
     * the source.
     */
    override suspend fun collect(collector: FlowCollector<PagingData<InventSubjectDocDetail>>) {
        source.collect {
            // PagingData.map converts rows as the page's items are loaded, not here at emit time.
            collector.emit(it.inventDocDetailsPagerFlowTransform())
        }
    }
}

/** The rows of a page turned into the document's lines, as the view model's pager flow does. */
private fun PagingData<InventSubjectDocDetailEntity>.inventDocDetailsPagerFlowTransform(): PagingData<InventSubjectDocDetail> =
    map { entity -> entity.toModel() }
