/*
 * Turns each load request into one loadPage(offset, limit) call and maps the Either it returns to
 * a Page or an Error.
 */
package com.galnodex.datamobile.inventory.data.sources.pager

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure

/**
 * A paging source keyed by row offset over loadPage. A failure ends the load with an error.
 */
abstract class BasePagingSource<T : Any> : PagingSource<Int, T>() {

    abstract fun loadPage(offset: Int, limit: Int): Either<Failure, PagingResult<T>>

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val key = params.key ?: 0
        // Prepend reads the rows just before key. Key 30 with loadSize 20 gives offset 10 and
        // limit 20; key 10 gives offset 0 and limit 10.
        val offset = if (params is LoadParams.Prepend) maxOf(0, key - params.loadSize) else key
        val limit = if (params is LoadParams.Prepend) key - offset else params.loadSize
        return loadPage(offset, limit).fold(
            { failure -> LoadResult.Error(failure.exception ?: IllegalStateException(failure.toString())) },
            { page ->
                val end = offset + page.items.size
                LoadResult.Page(
                    data = page.items,
                    prevKey = if (offset == 0) null else offset,
                    nextKey = if (page.items.isEmpty() || end >= page.totalCount) null else end,
                )
            }
        )
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? {
        val anchor = state.anchorPosition ?: return null
        // Centres the reload on the anchor: anchor 50 with initialLoadSize 60 gives key 20.
        return maxOf(0, anchor - state.config.initialLoadSize / 2)
    }
}
