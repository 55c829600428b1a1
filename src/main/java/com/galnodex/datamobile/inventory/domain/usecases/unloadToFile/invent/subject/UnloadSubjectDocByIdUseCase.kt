/*
 * Loads a subject document by id and passes the converted document, with the caller's progress
 * flow, to UnloadSubjectDocUseCase; a failed read is returned as it is.
 */
package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.extensions.entity.invent.subject.fromDbEntity
import kotlinx.coroutines.flow.MutableSharedFlow

/** Unloads the subject document of that id through the exchange chosen in the settings. */
class UnloadSubjectDocByIdUseCase(
    private val inventSubjectDocDbRepository: InventSubjectDocDbRepository,
    private val unloadDocSubjectDocUseCase: UnloadSubjectDocUseCase
) : UseCase<Boolean, UnloadSubjectDocByIdUseCase.Params>() {

    /**
     * Nothing is unloaded when the read fails. The document is read from the database on each
     * call, so the unload works on its stored state at that moment.
     */
    override suspend fun run(params: Params): Either<Failure, Boolean> =
        when (val doc = inventSubjectDocDbRepository.getById(params.docId)) {
            is Either.Left -> doc
            is Either.Right -> unloadDocSubjectDocUseCase.run(
                UnloadSubjectDocUseCase.Params(params.progressListener, doc.b.fromDbEntity())
            )
        }

    /**
     * The default flow lets callers without a listener leave it out; its events are then dropped.
     */
    class Params(
        val docId: String,
        val progressListener: MutableSharedFlow<LoadingProgress> = MutableSharedFlow(extraBufferCapacity = 64)
    )
}
