/*
 * Looks up an article document by id in the database, maps the entity to the model with
 * fromDbEntity, and passes it with the progress flow to UnloadArticleDocUseCase, whose result is
 * returned unchanged.
 */
package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.extensions.entity.invent.article.fromDbEntity
import kotlinx.coroutines.flow.MutableSharedFlow

/** Unloads the article document of that id through the exchange chosen in the settings. */
class UnloadArticleDocByIdUseCase(
    private val inventArticleDocDbRepository: InventArticleDocDbRepository,
    private val unloadArticleDocUseCase: UnloadArticleDocUseCase
) : UseCase<Boolean, UnloadArticleDocByIdUseCase.Params>() {

    /**
     * If the lookup fails, its failure is returned as is and nothing is unloaded.
     */
    override suspend fun run(params: Params): Either<Failure, Boolean> =
        when (val doc = inventArticleDocDbRepository.getById(params.docId)) {
            is Either.Left -> doc
            is Either.Right -> unloadArticleDocUseCase.run(
                UnloadArticleDocUseCase.Params(params.progressListener, doc.b.fromDbEntity())
            )
        }

    /**
     * The default flow has no subscribers, so its events are dropped. With slow collectors, the 64
     * extra slots let emit go on without suspending until 64 events are pending.
     */
    class Params(
        val docId: String,
        val progressListener: MutableSharedFlow<LoadingProgress> = MutableSharedFlow(extraBufferCapacity = 64)
    )
}
