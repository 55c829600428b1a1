package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository

/**
 * Before a subject counted once only is inventoried again, its earlier logs written on this device
 * are removed, in this document and in any other, so the new log replaces them.
 */
class DeleteSubjectLogOnRewriteLogUseCase(
    private val inventSubjectLogDbRepository: InventSubjectLogDbRepository,
) : UseCase<UseCase.None, DeleteSubjectLogOnRewriteLogUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, None> =
        inventSubjectLogDbRepository.deleteLocalBySubjectIdInAllDocs(params.subjectId)

    data class Params(val docId: String, val subjectId: String)
}
