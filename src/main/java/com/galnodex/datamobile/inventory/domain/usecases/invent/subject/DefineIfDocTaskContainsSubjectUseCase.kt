package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectTaskDbRepository

/**
 * True when the subject may be counted against the task of the document: the document has no
 * task, or its task lists the subject.
 */
class DefineIfDocTaskContainsSubjectUseCase(
    private val inventSubjectTaskDbRepository: InventSubjectTaskDbRepository,
) : UseCase<Boolean, DefineIfDocTaskContainsSubjectUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Boolean> =
        inventSubjectTaskDbRepository.hasTaskByDocId(params.docId).flatMap { hasTask ->
            if (!hasTask) Either.Right(true) else inventSubjectTaskDbRepository.hasTask(params.docId, params.subjectId)
        }

    data class Params(val docId: String, val subjectId: String)
}
