package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import androidx.paging.PagingData
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps the source so each emitted paging snapshot is transformed before downstream sees it.
 */
internal class DocDetailsMapFlow(
    private val source: Flow<PagingData<InventSubjectDocDetail>>
) : Flow<PagingData<InventSubjectDocDetail>> {

    override suspend fun collect(collector: FlowCollector<PagingData<InventSubjectDocDetail>>) {
        // Every collection collects the source anew, and snapshots keep their order.
        source.collect {
            collector.emit(it.inventDocDetailsPagerFlowTransform())
        }
    }
}
