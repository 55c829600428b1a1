/*
 * Writes a new status for one article document through the document repository and returns the
 * repository's Int result.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus

/** Sets the status of a article document; the result is the number of rows changed. */
class UpdateArticleDocStatusByDocIdUseCase(
    private val inventArticleDocRepository: InventArticleDocDbRepository,
) : UseCase<Int, UpdateArticleDocStatusByDocIdUseCase.Params>() {

    /**
     * No current status is read first, so any status can be set from any other. A result of 0
     * means no row was changed.
     */
    override suspend fun run(params: Params): Either<Failure, Int> =
        inventArticleDocRepository.updateStatus(params.docId, params.status)

    data class Params(val docId: String, val status: InventDocStatus)
}
