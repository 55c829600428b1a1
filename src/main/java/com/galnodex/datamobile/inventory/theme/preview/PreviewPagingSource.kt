/*
 * Supplies a paging source in which every page is empty.
 */
package com.galnodex.datamobile.inventory.theme.preview

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.data.sources.pager.BasePagingSource
import com.galnodex.datamobile.inventory.data.sources.pager.PagingResult

internal class PreviewPagingSource : BasePagingSource<Any>() {

    /**
     * Ignores offset and limit and returns zero items with totalCount 0. The Nothing left type
     * means it can never return a failure.
     */
    override fun loadPage(offset: Int, limit: Int): Either<Nothing, PagingResult<Any>> {
        return PagingResult<Any>(items = listOf(), totalCount = 0).toRight()
    }
}
