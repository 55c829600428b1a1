package com.galnodex.datamobile.inventory.extensions

import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

/** Reloads the list from its start, unless a reload is already running. */
fun <T : Any> LazyPagingItems<T>.tryRefresh() {
    if (loadState.refresh !is LoadState.Loading) refresh()
}
