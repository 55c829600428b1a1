/*
 * Answers three yes/no questions about one article's logs and packs them into one Result. The
 * three repository queries run one after another, each nested inside the callback of the one
 * before.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleLogDbRepository

/** Where an article has been counted already: in this document, in another one, from a file. */
class CheckArticleLogExistsUseCase(
    private val inventArticleLogDbRepository: InventArticleLogDbRepository,
) : UseCase<CheckArticleLogExistsUseCase.Result, CheckArticleLogExistsUseCase.Params>() {

    /**
     * The queries run in a fixed order: current document, then other documents, then file. A Left
     * from any of them ends the chain and is returned instead of a partial Result. hasFromFile
     * gets only the article id, so that flag does not depend on the document.
     */
    override suspend fun run(params: Params): Either<Failure, Result> =
        inventArticleLogDbRepository.hasInDoc(params.docId, params.articleId).flatMap { inCurrent ->
            inventArticleLogDbRepository.hasInOtherDocs(params.docId, params.articleId).flatMap { inOther ->
                inventArticleLogDbRepository.hasFromFile(params.articleId).map { fromFile ->
                    Result(isInCurrentDoc = inCurrent, isInOtherDoc = inOther, isFromFile = fromFile)
                }
            }
        }

    data class Params(val docId: String, val articleId: String)

    /**
     * All three flags are independent, so an article can be true for several at once.
     */
    data class Result(val isInCurrentDoc: Boolean, val isInOtherDoc: Boolean, val isFromFile: Boolean)
}
