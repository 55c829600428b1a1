/*
 * Removes a tag binding by handing the article id and tag value of the given model to the
 * repository.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article.rfid

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleRfidDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleRfid

/** Unbinds an RFID tag from an article. */
class DeleteArticleRfidUseCase(
    private val articleRfidDbRepository: ArticleRfidDbRepository,
) : UseCase<UseCase.None, DeleteArticleRfidUseCase.Params>() {

    /**
     * The row is chosen by article id and value, not by rowId. The result of delete, None or a
     * failure, is returned unchanged.
     */
    override suspend fun run(params: Params): Either<Failure, None> =
        articleRfidDbRepository.delete(params.rfid.articleId, params.rfid.value)

    data class Params(val rfid: ArticleRfid)
}
