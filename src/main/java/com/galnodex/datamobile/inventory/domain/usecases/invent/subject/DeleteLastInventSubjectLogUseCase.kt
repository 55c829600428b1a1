package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository

/**
 * Cancels the last scan of a document: deletes its newest log. Fails with HasNoLastLogForCancel
 * when the document has no log written on this device.
 */
class DeleteLastInventSubjectLogUseCase(
    private val inventSubjectLogDbRepository: InventSubjectLogDbRepository,
    private val canDeleteLastInventSubjectLogUseCase: CanDeleteLastInventSubjectLogUseCase,
) : UseCase<UseCase.None, DeleteLastInventSubjectLogUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, None> =
        canDeleteLastInventSubjectLogUseCase.run(CanDeleteLastInventSubjectLogUseCase.Params(params.docId))
            .flatMap { canDelete ->
                if (canDelete) inventSubjectLogDbRepository.deleteLastLog(params.docId)
                else Either.Left(Failure.Feature.Invent.InventSubject.HasNoLastLogForCancel)
            }

    data class Params(val docId: String)
}
