package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleLogDbRepository

/**
 * Cancels the last scan of a document: deletes its newest log. Fails with HasNoLastLogForCancel
 * when the document has no log written on this device.
 */
class DeleteLastInventArticleLogUseCase(
    private val inventArticleLogDbRepository: InventArticleLogDbRepository,
    private val canDeleteLastInventArticleLogUseCase: CanDeleteLastInventArticleLogUseCase,
) : UseCase<UseCase.None, DeleteLastInventArticleLogUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, None> =
        canDeleteLastInventArticleLogUseCase.run(CanDeleteLastInventArticleLogUseCase.Params(params.docId))
            .flatMap { canDelete ->
                if (canDelete) inventArticleLogDbRepository.deleteLastLog(params.docId)
                else Either.Left(Failure.Feature.Invent.InventArticle.HasNoLastLogForCancel)
            }

    data class Params(val docId: String)
}
