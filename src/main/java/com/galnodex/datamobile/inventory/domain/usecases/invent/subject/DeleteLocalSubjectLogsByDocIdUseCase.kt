package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository

/** Clears what was collected on this device in a document: its logs with the Local source. */
class DeleteLocalSubjectLogsByDocIdUseCase(
    private val inventSubjectLogDbRepository: InventSubjectLogDbRepository,
) : UseCase<UseCase.None, DeleteLocalSubjectLogsByDocIdUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, None> =
        inventSubjectLogDbRepository.deleteAllWithLocalSourceByDocId(params.docId)

    data class Params(val docId: String)
}
