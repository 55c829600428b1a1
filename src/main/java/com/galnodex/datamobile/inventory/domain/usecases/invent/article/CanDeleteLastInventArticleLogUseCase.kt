package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleLogDbRepository

/** True when the document has a log written on this device that "cancel last" could remove. */
class CanDeleteLastInventArticleLogUseCase(
    private val inventArticleLogDbRepository: InventArticleLogDbRepository,
) : UseCase<Boolean, CanDeleteLastInventArticleLogUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Boolean> =
        inventArticleLogDbRepository.hasLastLog(params.docId)

    data class Params(val docId: String)
}
