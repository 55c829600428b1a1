/*
 * Reads one subject row by id and maps it to the Subject model. A Failure from the repository read
 * comes back as the result, with no mapping.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject

/** Reads one subject with its organization, owner, place and employee. */
class GetSubjectByIdUseCase(
    private val subjectsRepository: SubjectDbRepository,
) : UseCase<Subject, GetSubjectByIdUseCase.Params>() {

    /**
     * toModel runs only on a successful read, turning the entity into the model callers use.
     */
    override suspend fun run(params: Params): Either<Failure, Subject> =
        subjectsRepository.getById(params.subjectId).map { it.toModel() }

    /**
     * The id is passed to the repository unchanged, with no trimming or checks.
     */
    data class Params(val subjectId: String)
}
