/*
 * Writes the comment of one article document through the document repository.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository

/** Saves the comment of a article document. */
class UpdateInventArticleDocCommentUseCase(
    private val inventArticleDocDbRepository: InventArticleDocDbRepository,
) : UseCase<Int, UpdateInventArticleDocCommentUseCase.Params>() {

    /**
     * A null comment is handed to updateComment unchanged. The Int on Right comes from the
     * repository as is.
     */
    override suspend fun run(params: Params): Either<Failure, Int> =
        inventArticleDocDbRepository.updateComment(params.docId, params.comment)

    data class Params(val docId: String, val comment: String?)
}
