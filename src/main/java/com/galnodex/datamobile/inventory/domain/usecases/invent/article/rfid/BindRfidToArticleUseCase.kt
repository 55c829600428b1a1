package com.galnodex.datamobile.inventory.domain.usecases.invent.article.rfid

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleRfidDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleRfid
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleRfidDbEntity

/**
 * Binds an RFID tag to an article. An empty tag, an article that does not exist and a tag bound to a
 * article already (this one or another) are refused. The new binding is marked as updated so
 * that it is unloaded.
 */
class BindRfidToArticleUseCase(
    private val articleRfidDbRepository: ArticleRfidDbRepository,
    private val articleDbRepository: ArticleDbRepository,
) : UseCase<ArticleRfid, BindRfidToArticleUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, ArticleRfid> {
        val rfid = params.rfid.trim()
        if (rfid.isEmpty()) return Either.Left(Failure.Feature.SaveRfid.EmptyRfid)
        return articleDbRepository.getById(params.articleId)
            .flatMap { articleRfidDbRepository.getListByValue(rfid) }
            .flatMap { bound ->
                if (bound.isNotEmpty()) return@flatMap Either.Left(Failure.Feature.SaveRfid.NotUniqueInArticle)
                val now = System.currentTimeMillis()
                val entity = ArticleRfidDbEntity().apply {
                    articleId = params.articleId
                    value = rfid
                    isUpdated = true
                    createdAt = now
                    updatedAt = now
                }
                articleRfidDbRepository.insert(entity).map { rowId -> entity.apply { this.rowId = rowId }.toModel() }
            }
    }

    data class Params(val articleId: String, val rfid: String)
}
