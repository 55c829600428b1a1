/*
 * Lists the RFID tag rows bound to one article, converted to ArticleRfid models.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleRfidDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleRfid

/** The RFID tags bound to an article. */
class GetArticleRfidByArticleIdUseCase(
    private val articleRfidDbRepository: ArticleRfidDbRepository,
) : UseCase<List<ArticleRfid>, GetArticleRfidByArticleIdUseCase.Params>() {

    /**
     * Here the article is known and its tags are wanted, the reverse of
     * GetArticleListByRfidUseCase. An empty list means the article has no tags, and a Left from
     * the query passes through unmapped.
     */
    override suspend fun run(params: Params): Either<Failure, List<ArticleRfid>> =
        articleRfidDbRepository.getListByArticleId(params.articleId).map { list -> list.map { it.toModel() } }

    data class Params(val articleId: String)
}
