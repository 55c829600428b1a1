package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository

/**
 * True when the document is bound to an owner and the subject being counted belongs to another
 * one, i.e. counting it here changes its owner.
 */
class DefineIfDocOwnerChangedUseCase(
    private val inventSubjectDocRepository: InventSubjectDocDbRepository,
) : UseCase<Boolean, DefineIfDocOwnerChangedUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Boolean> =
        inventSubjectDocRepository.getById(params.docId).map { doc ->
            doc.ownerId != null && doc.ownerId != params.ownerId
        }

    data class Params(val docId: String, val ownerId: String?)
}
