/*
 * Reads the article documents whose status is COMPLETED, then hands each id, together with the
 * caller's progress flow, to the by-id use case, which reloads that document and unloads it
 * through the exchange set in the settings.
 */
package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Unloads every completed article document, one after another. A document that fails is
 * reported and the next one is unloaded; the first failure is returned at the end.
 */
class UnloadAllArticleDocsUseCase(
    private val inventArticleDocDbRepository: InventArticleDocDbRepository,
    private val unloadArticleDocByIdUseCase: UnloadArticleDocByIdUseCase
) : UseCase<UseCase.None, UnloadAllArticleDocsUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, None> {
        // If the status query fails, that failure is returned and no document is unloaded. An
        // empty list gives Right(None).
        val docs = when (val result = inventArticleDocDbRepository.getListByStatuses(listOf(InventDocStatus.COMPLETED))) {
            is Either.Left -> return result
            is Either.Right -> result.b
        }
        var firstFailure: Failure? = null
        docs.forEach { doc ->
            val result = unloadArticleDocByIdUseCase.run(UnloadArticleDocByIdUseCase.Params(doc.id, params.progress))
            // Only the first Left is kept; later failures are dropped. For example, if documents 2
            // and 4 fail, the caller sees the failure of document 2. A Right(false) result counts
            // as a success.
            if (result is Either.Left && firstFailure == null) firstFailure = result.a
        }
        return firstFailure?.let { Either.Left(it) } ?: Either.Right(None)
    }

    /**
     * One progress flow is shared by the unloads of all the documents, so their events follow each
     * other on it.
     */
    class Params(val progress: MutableSharedFlow<LoadingProgress>)
}
