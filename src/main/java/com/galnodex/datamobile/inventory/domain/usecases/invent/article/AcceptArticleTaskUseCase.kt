/*
 * Works out the missing quantity from the document line, fetches the signed user and inserts one
 * local log row through InventArticleLogDbRepository. The checks on the line come before the user
 * lookup, so a line without an article or with nothing missing never reaches the session or the
 * database.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleLogDbRepository
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleLogDbEntity
import com.galnodex.datamobile.inventory.domain.enums.invent.DocLogSource
import com.galnodex.datamobile.inventory.domain.usecases.GetSignedUserUseCase
import java.util.UUID

/**
 * Accepts the task of a document line as counted: writes a log for the quantity still missing
 * (planned minus counted) by the signed user. Nothing is written when nothing is missing.
 */
class AcceptArticleTaskUseCase(
    private val logDbRepository: InventArticleLogDbRepository,
    private val getSignedUserUseCase: GetSignedUserUseCase,
) : UseCase<UseCase.None, AcceptArticleTaskUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, None> {
        val detail = params.docDetail
        // The article id is checked first, so a line with no article fails even when nothing is
        // missing.
        val articleId = detail.articleId ?: return Either.Left(Failure.Feature.Invent.InventArticle.ArticleIsNull)
        // Null quantities count as zero; for example taskQty 5 and logQty 2 give 3, while a null
        // taskQty with logQty 2 gives -2.
        val missing = (detail.taskQty ?: 0f) - (detail.logQty ?: 0f)
        // Zero or a negative result, as when more was counted than planned, is success with
        // nothing written.
        if (missing <= 0f) return Either.Right(None)
        // A Left from GetSignedUserUseCase is returned, and no log is written.
        return getSignedUserUseCase.run(GetSignedUserUseCase.Params).flatMap { user ->
            val now = System.currentTimeMillis()
            logDbRepository.insert(
                InventArticleLogDbEntity().apply {
                    // A fresh random id on every call, so each accept inserts a new row rather
                    // than updating an earlier one.
                    id = UUID.randomUUID().toString()
                    docId = detail.docId
                    this.articleId = articleId
                    userId = user.id
                    // The quantity is stored as the Float's text form, for example 3f becomes
                    // "3.0".
                    qty = missing.toString()
                    // Marked as a local log, with created and updated times taken from the same
                    // single clock read.
                    source = DocLogSource.Local
                    createdAt = now
                    updatedAt = now
                }
            ).map { None }
        }
    }

    data class Params(val docDetail: InventArticleDocDetail)
}
