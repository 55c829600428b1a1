/*
 * Removes the logs of one article in one document; both ids are taken from a document line.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleLogDbRepository

/** Clears the logs of the article of a document line (those not loaded from a file). */
class DeleteArticleLogByArticleIdUseCase(
    private val inventArticleLogRepository: InventArticleLogDbRepository,
) : UseCase<UseCase.None, DeleteArticleLogByArticleIdUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, None> {
        // Only the line's articleId field is used, not the id of its joined article. A null ends
        // with ArticleIsNull, and nothing is deleted.
        val articleId = params.docDetail.articleId
            ?: return Either.Left(Failure.Feature.Invent.InventArticle.ArticleIsNull)
        // The document id is read from the line itself, so the line alone decides which document
        // is touched.
        return inventArticleLogRepository.deleteByDocIdArticleId(params.docDetail.docId, articleId)
    }

    data class Params(val docDetail: InventArticleDocDetail)
}
