/*
 * Removes a subject document by its id through the document repository.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository

/** Deletes a subject document. */
class DeleteSubjectDocByIdUseCase(
    private val inventSubjectDocRepository: InventSubjectDocDbRepository,
) : UseCase<UseCase.None, DeleteSubjectDocByIdUseCase.Params>() {

    /**
     * The repository's result, success or failure, is returned without change.
     */
    override suspend fun run(params: Params): Either<Failure, None> =
        inventSubjectDocRepository.deleteById(params.docId)

    /**
     * The id of the document to remove.
     */
    data class Params(val docId: String)
}
