/*
 * Deletes a subject's tag binding through the repository, keyed by the subject id and tag value of
 * the given SubjectRfid; the repository's Either comes back unchanged.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject.rfid

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectRfidDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectRfid

/** Unbinds an RFID tag from a subject. */
class DeleteSubjectRfidUseCase(
    private val repository: SubjectRfidDbRepository,
) : UseCase<UseCase.None, DeleteSubjectRfidUseCase.Params>() {

    /**
     * Other fields of params.rfid play no part in the delete.
     */
    override suspend fun run(params: Params): Either<Failure, None> =
        repository.delete(params.rfid.subjectId, params.rfid.value)

    data class Params(val rfid: SubjectRfid)
}
