/*
 * Lists an article's barcodes by loading their rows and mapping each one to the ArticleBarcode
 * model.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleBarcodeDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode

/** The barcodes of an article. */
class GetArticleBarcodesUseCase(
    private val articleBarcodesRepository: ArticleBarcodeDbRepository,
) : UseCase<List<ArticleBarcode>, GetArticleBarcodesUseCase.Params>() {

    /**
     * Each element is mapped with toModel, so an empty list stays empty. A Left from the query
     * skips the mapping and reaches the caller.
     */
    override suspend fun run(params: Params): Either<Failure, List<ArticleBarcode>> =
        articleBarcodesRepository.getListByArticleId(params.articleId).map { list -> list.map { it.toModel() } }

    data class Params(val articleId: String)
}
