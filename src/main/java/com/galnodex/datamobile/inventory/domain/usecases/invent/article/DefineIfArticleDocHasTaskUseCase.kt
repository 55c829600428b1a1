/*
 * Asks the document-detail repository whether a document has a task and returns that answer.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDetailDbRepository

/** True when the article document has a task (planned articles and quantities). */
class DefineIfArticleDocHasTaskUseCase(
    private val inventArticleDocDetailDbRepository: InventArticleDocDetailDbRepository,
) : UseCase<Boolean, DefineIfArticleDocHasTaskUseCase.Params>() {

    /**
     * The repository's Either is passed through unchanged, so a database Left reaches the caller
     * instead of becoming false.
     */
    override suspend fun run(params: Params): Either<Failure, Boolean> =
        inventArticleDocDetailDbRepository.hasTask(params.docId)

    data class Params(val docId: String)
}
