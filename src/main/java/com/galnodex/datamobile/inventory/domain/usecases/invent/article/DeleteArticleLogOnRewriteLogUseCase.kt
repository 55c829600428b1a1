package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleLogDbRepository

/**
 * Before an article counted once only is inventoried again, its earlier logs written on this device
 * are removed, in this document and in any other, so the new log replaces them.
 */
class DeleteArticleLogOnRewriteLogUseCase(
    private val inventArticleLogDbRepository: InventArticleLogDbRepository,
) : UseCase<UseCase.None, DeleteArticleLogOnRewriteLogUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, None> =
        inventArticleLogDbRepository.deleteLocalByArticleIdInAllDocs(params.articleId)

    data class Params(val docId: String, val articleId: String)
}
