/*
 * Reads one place by id from the place repository and converts it to the model type.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.PlaceDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place

/** Reads one place. */
class GetPlaceByIdUseCase(
    private val placeDbRepository: PlaceDbRepository,
) : UseCase<Place, GetPlaceByIdUseCase.Params>() {

    /**
     * toModel runs only on success; a repository failure is passed through as it is.
     */
    override suspend fun run(params: Params): Either<Failure, Place> =
        placeDbRepository.getById(params.placeId).map { it.toModel() }

    /**
     * The id of the place to read.
     */
    data class Params(val placeId: String)
}
