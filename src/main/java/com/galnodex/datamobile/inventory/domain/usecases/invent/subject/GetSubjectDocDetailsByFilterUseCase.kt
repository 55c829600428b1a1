/*
 * Chooses one of five paging queries on the detail repository from the filter and returns the
 * PagingSource for a paged list. Rows stay InventSubjectDocDetailEntity with no mapping to models.
 * The result is always Right, since no step here yields a Failure.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDetailDbRepository
import androidx.paging.PagingSource
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDetailEntity
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter

/** The paged lines of a subject document under one of the details filters, searched by text. */
class GetSubjectDocDetailsByFilterUseCase(
    private val inventSubjectDocDetailDbRepository: InventSubjectDocDetailDbRepository,
) : UseCase<PagingSource<Int, InventSubjectDocDetailEntity>, GetSubjectDocDetailsByFilterUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, PagingSource<Int, InventSubjectDocDetailEntity>> =
        Either.Right(
            with(inventSubjectDocDetailDbRepository) {
                // The when is an expression with no else, so a new InventDocDetailsFilter value
                // will not compile until it gets its own query here.
                when (params.filter) {
                    // Every branch passes the same docId and searchText; only the chosen query
                    // differs.
                    InventDocDetailsFilter.ALL_DATA -> getPagingSourceByAllDataFilter(params.docId, params.searchText)
                    InventDocDetailsFilter.LOG -> getPagingSourceByLogFilter(params.docId, params.searchText)
                    InventDocDetailsFilter.LOST -> getPagingSourceByLostFilter(params.docId, params.searchText)
                    InventDocDetailsFilter.TASK -> getPagingSourceByTaskFilter(params.docId, params.searchText)
                    InventDocDetailsFilter.DISCREPANCY -> getPagingSourceByDiscrepancyFilter(params.docId, params.searchText)
                }
            }
        )

    /**
     * searchText defaults to null and reaches the query unchanged; how null or empty text narrows
     * the rows is up to the repository.
     */
    data class Params(val docId: String, val filter: InventDocDetailsFilter, val searchText: String? = null)
}
