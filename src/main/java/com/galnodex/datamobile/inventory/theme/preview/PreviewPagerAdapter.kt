/*
 * Feeds a paging list from a fixed in-memory list. The flow emits that list once as static
 * PagingData. The pager is built separately over empty preview pages, and refresh does nothing, so
 * the list never reloads.
 */
package com.galnodex.datamobile.inventory.theme.preview

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.galnodex.datamobile.inventory.data.sources.pager.PagerAdapter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

@Suppress("UNCHECKED_CAST")
internal class PreviewPagerAdapter(list: List<*>) : PagerAdapter<Any> {
    /**
     * Uses pages of 10 items, a prefetch distance of 5 and a null initial key. The factory
     * supplies the sources, and their pages hold no items.
     */
    override val pager: Pager<Int, Any> = Pager(
        PagingConfig(
            pageSize = 10,
            prefetchDistance = 5,
            enablePlaceholders = true,
            initialLoadSize = 10,
        ),
        null,
        PreviewPagingSourceFactory,
    )
    override val flow: Flow<PagingData<Any>> = flowOf(PagingData.from(list as List<Any>))

    override fun refresh() {}
}
