/*
 * Finds articles by a scanned barcode in two steps. The raw string first passes through
 * FormatBarcodeUseCase, then the article repository is queried with the result.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.domain.usecases.FormatBarcodeUseCase

/** The articles that carry a scanned barcode; the barcode is cleaned up first. */
class GetArticleListByBarcodeUseCase(
    private val articleDbRepository: ArticleDbRepository,
    private val formatBarcodeUseCase: FormatBarcodeUseCase,
) : UseCase<List<Article>, GetArticleListByBarcodeUseCase.Params>() {

    /**
     * The query uses the formatted barcode, not params.barcode, and a Left from formatting stops
     * before any query runs. The result is a list, because several articles can carry one barcode,
     * and it can be empty.
     */
    override suspend fun run(params: Params): Either<Failure, List<Article>> =
        formatBarcodeUseCase.run(FormatBarcodeUseCase.Params(params.barcode)).flatMap { barcode ->
            articleDbRepository.getListByBarcode(barcode).map { list -> list.map { it.toModel() } }
        }

    /**
     * The barcode as scanned, before formatting.
     */
    data class Params(val barcode: String)
}
