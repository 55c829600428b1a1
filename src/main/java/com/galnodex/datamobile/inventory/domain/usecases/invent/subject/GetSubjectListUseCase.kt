/*
 * Reads all subject rows in a single repository call and maps every entity to the Subject model.
 * The list order is whatever the repository returns.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject

/** Every subject of the book. */
class GetSubjectListUseCase(
    private val subjectRepository: SubjectDbRepository,
) : UseCase<List<Subject>, UseCase.None>() {

    /**
     * Takes UseCase.None because the query has no input. A Failure from getList is returned
     * unmapped.
     */
    override suspend fun run(params: None): Either<Failure, List<Subject>> =
        subjectRepository.getList().map { list -> list.map { it.toModel() } }
}
