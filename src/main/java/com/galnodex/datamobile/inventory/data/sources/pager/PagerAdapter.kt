package com.galnodex.datamobile.inventory.data.sources.pager

import androidx.paging.Pager
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

/**
 * A pager with its stream of pages; refresh reloads from a new paging source.
 */
interface PagerAdapter<T : Any> {
    val pager: Pager<Int, T>

    val flow: Flow<PagingData<T>>

    fun refresh()
}
