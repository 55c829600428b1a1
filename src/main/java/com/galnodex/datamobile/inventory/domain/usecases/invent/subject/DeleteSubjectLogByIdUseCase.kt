/*
 * Removes a single subject log by its id through the log repository.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository

/** Deletes one subject log. */
class DeleteSubjectLogByIdUseCase(
    private val inventSubjectLogRepository: InventSubjectLogDbRepository,
) : UseCase<UseCase.None, DeleteSubjectLogByIdUseCase.Params>() {

    /**
     * The repository's result, success or failure, is returned without change.
     */
    override suspend fun run(params: Params): Either<Failure, None> =
        inventSubjectLogRepository.deleteById(params.logId)

    /**
     * The id of the log row to remove.
     */
    data class Params(val logId: String)
}
