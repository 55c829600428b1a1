/*
 * Wipes the subject documents through the document repository in a single call.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository

/** Deletes every subject document. */
class DeleteAllSubjectDocsUseCase(
    private val inventSubjectDocRepository: InventSubjectDocDbRepository,
) : UseCase<UseCase.None, UseCase.None>() {

    /**
     * Takes no input and hands back the repository's deleteAll result as it is, failure included.
     */
    override suspend fun run(params: None): Either<Failure, None> = inventSubjectDocRepository.deleteAll()
}
