/*
 * Finds the single detail line of a subject within one document and maps it to
 * InventSubjectDocDetail. A subject with no line there gives a successful null rather than a
 * Failure.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDetailDbRepository

/** The line of a subject in a document (task and log joined), or null when it has none. */
class GetSubjectDocDetailsUseCase(
    private val inventSubjectDocDetailDbRepository: InventSubjectDocDetailDbRepository,
) : UseCase<InventSubjectDocDetail?, GetSubjectDocDetailsUseCase.Params>() {

    /**
     * The safe call skips toModel when getItemBySubjectId yields null, so the result is
     * Right(null). A read error still comes back as a Failure.
     */
    override suspend fun run(params: Params): Either<Failure, InventSubjectDocDetail?> =
        inventSubjectDocDetailDbRepository.getItemBySubjectId(params.docId, params.subjectId).map { it?.toModel() }

    /**
     * Both ids are needed: the same subject can have lines in several documents.
     */
    data class Params(val docId: String, val subjectId: String)
}
