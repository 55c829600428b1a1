/*
 * Resolves a batch of read RFID values to articles. For each distinct value it loads the tag
 * bindings, then loads every bound article and pairs it with that value.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleRfidDbRepository
import com.galnodex.datamobile.inventory.domain.entities.invent.article.RfidValueWithArticle

/** For each read RFID tag, the articles the tag is bound to; tags bound to nothing are left out. */
class GetArticleListByRfidUseCase(
    private val articleRfidDbRepository: ArticleRfidDbRepository,
    private val articleDbRepository: ArticleDbRepository,
) : UseCase<List<RfidValueWithArticle>, GetArticleListByRfidUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, List<RfidValueWithArticle>> {
        val result = mutableListOf<RfidValueWithArticle>()
        // distinct() keeps the order of first occurrence, so a tag read three times is queried and
        // reported once.
        for (rfid in params.rfidValues.distinct()) {
            val bound = articleRfidDbRepository.getListByValue(rfid)
            // A Left from the binding query aborts the whole batch, and the pairs gathered so far
            // are dropped.
            if (bound is Either.Left) return bound
            for (row in (bound as Either.Right).b) {
                // A binding whose article row is missing (ItemNotFound) is skipped, while any
                // other failure aborts the batch. One tag bound to two articles yields two pairs
                // with the same value.
                when (val article = articleDbRepository.getById(row.articleId)) {
                    is Either.Right -> result += RfidValueWithArticle(rfid, article.b.toModel())
                    is Either.Left -> if (article.a !is Failure.LocalDb.ItemNotFound) return article
                }
            }
        }
        // Right is returned even when no tag matched, as an empty list.
        return Either.Right(result)
    }

    data class Params(val rfidValues: List<String>)
}
