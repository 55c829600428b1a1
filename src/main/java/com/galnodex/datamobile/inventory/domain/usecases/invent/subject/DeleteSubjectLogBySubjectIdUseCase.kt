/*
 * Clears the logs of one subject within one document, taking both ids from a document line.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository

/** Clears the logs of the subject of a document line (those not loaded from a file). */
class DeleteSubjectLogBySubjectIdUseCase(
    private val inventSubjectLogRepository: InventSubjectLogDbRepository,
) : UseCase<UseCase.None, DeleteSubjectLogBySubjectIdUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, None> {
        // Only the line's own subjectId is used. A line whose subjectId is null fails with
        // SubjectIsNull even when its subject object is set.
        val subjectId = params.docDetail.subjectId
            ?: return Either.Left(Failure.Feature.Invent.InventSubject.SubjectIsNull)
        // The document id also comes from the line itself, so the logs of this subject in other
        // documents are left in place.
        return inventSubjectLogRepository.deleteByDocIdSubjectId(params.docDetail.docId, subjectId)
    }

    /**
     * The line supplies both the document id and the subject id.
     */
    data class Params(val docDetail: InventSubjectDocDetail)
}
