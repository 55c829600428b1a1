/*
 * Stores the manual-quantity flag of one article document through the document repository and
 * passes back the repository's Int result.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository

/** Turns manual quantity input on or off for a article document. */
class UpdateArticleDocAllowManualInputQtyUseCase(
    private val inventArticleDocDbRepository: InventArticleDocDbRepository,
) : UseCase<Int, UpdateArticleDocAllowManualInputQtyUseCase.Params>() {

    /**
     * The Int on Right comes straight from updateAllowManualInputQty. This code makes no check
     * that any row matched docId.
     */
    override suspend fun run(params: Params): Either<Failure, Int> =
        inventArticleDocDbRepository.updateAllowManualInputQty(params.docId, params.isAllowManualInputQty)

    data class Params(val docId: String, val isAllowManualInputQty: Boolean)
}
