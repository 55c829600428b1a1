/*
 * Writes a new comment for one subject document through the repository. The Int the repository
 * returns is passed back unchanged.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository

/** Saves the comment of a subject document. */
class UpdateInventSubjectDocCommentUseCase(
    private val inventSubjectDocDbRepository: InventSubjectDocDbRepository,
) : UseCase<Int, UpdateInventSubjectDocCommentUseCase.Params>() {

    /**
     * There is no check or trimming here; the update is the repository's alone.
     */
    override suspend fun run(params: Params): Either<Failure, Int> =
        inventSubjectDocDbRepository.updateComment(params.docId, params.comment)

    /**
     * comment is nullable and reaches updateComment as given.
     */
    data class Params(val docId: String, val comment: String?)
}
