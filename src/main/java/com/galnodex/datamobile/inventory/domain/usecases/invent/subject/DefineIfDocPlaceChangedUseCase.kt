package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository

/**
 * True when the document is bound to a place and the subject being counted stands at another
 * one, i.e. counting it here moves it.
 */
class DefineIfDocPlaceChangedUseCase(
    private val inventSubjectDocDbRepository: InventSubjectDocDbRepository,
) : UseCase<Boolean, DefineIfDocPlaceChangedUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Boolean> =
        inventSubjectDocDbRepository.getById(params.docId).map { doc ->
            doc.placeId != null && doc.placeId != params.placeId
        }

    data class Params(val docId: String, val placeId: String?)
}
