/*
 * Loads one subject document row by id and converts it to the InventSubjectDoc model. The use case
 * adds nothing else, so a Failure from the read is the result.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc

/** Reads one subject document by its id. */
class GetSubjectDocByIdUseCase(
    private val inventSubjectDocDbRepository: InventSubjectDocDbRepository,
) : UseCase<InventSubjectDoc, GetSubjectDocByIdUseCase.Params>() {

    /**
     * toModel applies only to a successful read.
     */
    override suspend fun run(params: Params): Either<Failure, InventSubjectDoc> =
        inventSubjectDocDbRepository.getById(params.docId).map { it.toModel() }

    /**
     * docId goes to getById as given; an unknown id gives whatever the repository returns for it.
     */
    data class Params(val docId: String)
}
