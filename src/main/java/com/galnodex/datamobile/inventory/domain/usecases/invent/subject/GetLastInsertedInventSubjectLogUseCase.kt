/*
 * Looks up the document line behind the newest log of a document. An empty result becomes a
 * failure, so callers always receive a line on success.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDetailDbRepository

/** The document line of the log last written on this device; ItemNotFound when there is none. */
class GetLastInsertedInventSubjectLogUseCase(
    private val inventSubjectDocDetailDbRepository: InventSubjectDocDetailDbRepository,
) : UseCase<InventSubjectDocDetail, GetLastInsertedInventSubjectLogUseCase.Params>() {

    /**
     * A repository failure passes through as it is. A successful but null result is turned into
     * ItemNotFound, and a found line is mapped to the domain model.
     */
    override suspend fun run(params: Params): Either<Failure, InventSubjectDocDetail> =
        inventSubjectDocDetailDbRepository.getLastInserted(params.docId).flatMap { detail ->
            detail?.let { Either.Right(it.toModel()) } ?: Either.Left(Failure.LocalDb.ItemNotFound)
        }

    /**
     * The id of the document whose newest log is looked up.
     */
    data class Params(val docId: String)
}
