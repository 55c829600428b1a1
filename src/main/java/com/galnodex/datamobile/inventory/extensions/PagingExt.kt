package com.galnodex.datamobile.inventory.extensions

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

/** The first page of the list is being loaded (the list has no data to show yet). */
val CombinedLoadStates.isLoading: Boolean
    get() = source.refresh is LoadState.Loading

/** The list is being reloaded from its start, as by pull-to-refresh. */
val CombinedLoadStates.isRefreshLoading: Boolean
    get() = refresh is LoadState.Loading

/** The next page is being loaded at the end of the list. */
val CombinedLoadStates.isPrefetchLoading: Boolean
    get() = append is LoadState.Loading

/** The error of a failed load (refresh first, then append, then prepend), or null. */
fun CombinedLoadStates.getError(): LoadState.Error? =
    refresh as? LoadState.Error ?: append as? LoadState.Error ?: prepend as? LoadState.Error
