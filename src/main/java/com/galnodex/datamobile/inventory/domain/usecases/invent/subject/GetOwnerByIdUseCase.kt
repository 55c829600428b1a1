/*
 * Reads one owner by id from the owner repository and converts it to the model type.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OwnerDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner

/** Reads one owner (materially responsible person). */
class GetOwnerByIdUseCase(
    private val ownerDbRepository: OwnerDbRepository,
) : UseCase<Owner, GetOwnerByIdUseCase.Params>() {

    /**
     * toModel runs only on success; a repository failure is passed through as it is.
     */
    override suspend fun run(params: Params): Either<Failure, Owner> =
        ownerDbRepository.getById(params.ownerId).map { it.toModel() }

    /**
     * The id of the owner to read.
     */
    data class Params(val ownerId: String)
}
