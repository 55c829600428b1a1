package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleTaskDbRepository

/**
 * True when the article may be counted against the task of the document: the document has no
 * task, or its task lists the article.
 */
class DefineIfDocTaskContainsArticleUseCase(
    private val inventArticleTaskDbRepository: InventArticleTaskDbRepository,
) : UseCase<Boolean, DefineIfDocTaskContainsArticleUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Boolean> =
        inventArticleTaskDbRepository.getListByDocId(params.docId).map { it.isNotEmpty() }.flatMap { hasTask ->
            if (!hasTask) Either.Right(true) else inventArticleTaskDbRepository.hasTask(params.docId, params.articleId)
        }

    data class Params(val docId: String, val articleId: String)
}
