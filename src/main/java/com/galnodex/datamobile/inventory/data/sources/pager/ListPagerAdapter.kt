package com.galnodex.datamobile.inventory.data.sources.pager

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Pages through the sources updatePagingSource builds. Each refresh invalidates the current source,
 * and the pager then asks updatePagingSource for a new one, so the lambda reads the caller's
 * current filter at that moment.
 */
class ListPagerAdapter<T : Any>(
    pageSize: Int,
    initialLoadSize: Int,
    coroutineScope: CoroutineScope,
    private val updatePagingSource: () -> PagingSource<Int, T>,
) : PagerAdapter<T> {

    private var pagingSource: PagingSource<Int, T>? = null

    override val pager: Pager<Int, T> = Pager(
        config = PagingConfig(
            pageSize = pageSize,
            initialLoadSize = initialLoadSize,
            enablePlaceholders = false,
        ),
        pagingSourceFactory = { updatePagingSource().also { pagingSource = it } },
    )

    override val flow: Flow<PagingData<T>> = pager.flow.cachedIn(coroutineScope)

    override fun refresh() {
        pagingSource?.invalidate()
    }
}
