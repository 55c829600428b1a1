/*
 * Looks up the line of one article in one document and converts it to the domain model. An absent
 * line is kept as null rather than treated as a failure.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDetailDbRepository

/** The line of an article in a document (task and last log joined), or null when it has none. */
class GetArticleDocDetailsUseCase(
    private val inventArticleDocDetailDbRepository: InventArticleDocDetailDbRepository,
) : UseCase<InventArticleDocDetail?, GetArticleDocDetailsUseCase.Params>() {

    /**
     * it?.toModel() maps only a present row, so a missing line comes back as Right(null) and
     * callers must check for null. Database errors still come back as a Left.
     */
    override suspend fun run(params: Params): Either<Failure, InventArticleDocDetail?> =
        inventArticleDocDetailDbRepository.getItemByArticleId(params.docId, params.articleId).map { it?.toModel() }

    data class Params(val docId: String, val articleId: String)
}
