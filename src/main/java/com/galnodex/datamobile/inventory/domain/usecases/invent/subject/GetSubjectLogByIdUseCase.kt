/*
 * Loads one subject log by id and maps it to InventSubjectLog. A read Failure is returned as is.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectLog

/** Reads one subject log with its related rows. */
class GetSubjectLogByIdUseCase(
    private val inventSubjectLogDbRepository: InventSubjectLogDbRepository,
) : UseCase<InventSubjectLog, GetSubjectLogByIdUseCase.Params>() {

    /**
     * toModel runs only when getById succeeds.
     */
    override suspend fun run(params: Params): Either<Failure, InventSubjectLog> =
        inventSubjectLogDbRepository.getById(params.logId).map { it.toModel() }

    /**
     * logId is the value given to getById.
     */
    data class Params(val logId: String)
}
