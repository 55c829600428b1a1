package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleLogDbRepository

/** Clears what was collected on this device in a document: its logs with the Local source. */
class DeleteLocalArticleLogsByDocIdUseCase(
    private val inventArticleLogDbRepository: InventArticleLogDbRepository,
) : UseCase<UseCase.None, DeleteLocalArticleLogsByDocIdUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, None> =
        inventArticleLogDbRepository.deleteAllWithLocalSourceByDocId(params.docId)

    data class Params(val docId: String)
}
