/*
 * Creates a new PreviewPagingSource on each call, which Pager needs for every load generation.
 */
package com.galnodex.datamobile.inventory.theme.preview

import androidx.paging.PagingSource

internal val PreviewPagingSourceFactory: () -> PagingSource<Int, Any> = { PreviewPagingSource() }
