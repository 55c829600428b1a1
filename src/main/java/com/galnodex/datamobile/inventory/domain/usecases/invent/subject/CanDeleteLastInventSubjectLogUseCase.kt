package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository

/** True when the document has a log written on this device that "cancel last" could remove. */
class CanDeleteLastInventSubjectLogUseCase(
    private val inventSubjectLogDbRepository: InventSubjectLogDbRepository,
) : UseCase<Boolean, CanDeleteLastInventSubjectLogUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Boolean> =
        inventSubjectLogDbRepository.hasLastLog(params.docId)

    data class Params(val docId: String)
}
