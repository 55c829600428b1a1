/*
 * Loads the tags bound to one subject from the repository and turns each stored entry into a
 * SubjectRfid with toModel; a repository failure passes through untouched.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject.rfid

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectRfidDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectRfid

/** The RFID tags bound to a subject. */
class GetSubjectRfidsUseCase(
    private val repository: SubjectRfidDbRepository,
) : UseCase<List<SubjectRfid>, GetSubjectRfidsUseCase.Params>() {

    /**
     * The outer map runs only on a Right; the inner map converts each element in order, so a
     * subject with no tags gives Right of an empty list.
     */
    override suspend fun run(params: Params): Either<Failure, List<SubjectRfid>> =
        repository.getListBySubjectId(params.subjectId).map { list -> list.map { it.toModel() } }

    data class Params(val subjectId: String)
}
