package com.galnodex.datamobile.inventory.data.sources.pager

/**
 * One page of items and the total number of items the whole query has.
 */
data class PagingResult<T>(
    val items: List<T>,
    val totalCount: Int,
)
