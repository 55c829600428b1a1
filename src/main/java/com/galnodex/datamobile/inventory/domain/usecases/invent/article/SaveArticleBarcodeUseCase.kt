package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleBarcodeDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleBarcodeDbEntity

/**
 * Adds a barcode to an article. An empty barcode and one that another article (or this one) carries
 * already are refused. The new barcode is marked as updated so that it is unloaded.
 */
class SaveArticleBarcodeUseCase(
    private val repository: ArticleBarcodeDbRepository,
    private val isUniqueUseCase: IsArticleBarcodeUniqueUseCase,
) : UseCase<ArticleBarcode, SaveArticleBarcodeUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, ArticleBarcode> {
        val value = params.barcode.trim()
        if (value.isEmpty()) return Either.Left(Failure.Feature.SaveBarcode.EmptyBarcode)
        return isUniqueUseCase.run(IsArticleBarcodeUniqueUseCase.Params(value)).flatMap { isUnique ->
            if (!isUnique) return@flatMap Either.Left(Failure.Feature.SaveBarcode.NotUniqueBarcode)
            val now = System.currentTimeMillis()
            val entity = ArticleBarcodeDbEntity().apply {
                articleId = params.articleId
                this.value = value
                isUpdated = true
                createdAt = now
                updatedAt = now
            }
            repository.insert(entity).map { rowId -> entity.apply { this.rowId = rowId }.toModel() }
        }
    }

    data class Params(val articleId: String, val barcode: String)
}
