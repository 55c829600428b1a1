/*
 * Deletes one article document, identified by its id, through the repository. Returns None, or the
 * repository's Left.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository

/** Deletes a article document. */
class DeleteArticleDocByIdUseCase(
    private val inventArticleDocRepository: InventArticleDocDbRepository,
) : UseCase<UseCase.None, DeleteArticleDocByIdUseCase.Params>() {

    /**
     * No existence check is made here; the result for an unknown id is whatever deleteById
     * returns.
     */
    override suspend fun run(params: Params): Either<Failure, None> =
        inventArticleDocRepository.deleteById(params.docId)

    data class Params(val docId: String)
}
