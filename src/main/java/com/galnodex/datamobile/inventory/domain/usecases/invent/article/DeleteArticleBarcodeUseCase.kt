/*
 * Deletes one article barcode by handing the repository a freshly built entity that carries only
 * the article id and the barcode value.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleBarcodeDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleBarcodeDbEntity

/** Removes a barcode from an article. */
class DeleteArticleBarcodeUseCase(
    private val repository: ArticleBarcodeDbRepository,
) : UseCase<UseCase.None, DeleteArticleBarcodeUseCase.Params>() {

    /**
     * Any other field of the entity keeps the default of a new ArticleBarcodeDbEntity; only the
     * two assignments below are copied from the model.
     */
    override suspend fun run(params: Params): Either<Failure, None> =
        repository.delete(
            ArticleBarcodeDbEntity().apply {
                articleId = params.barcode.articleId
                value = params.barcode.value
            }
        )

    data class Params(val barcode: ArticleBarcode)
}
