/*
 * Writes a new status for one subject document through the repository.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus

/** Sets the status of a subject document; the result is the number of rows changed. */
class UpdateSubjectDocStatusByDocIdUseCase(
    private val inventSubjectDocRepository: InventSubjectDocDbRepository,
) : UseCase<Int, UpdateSubjectDocStatusByDocIdUseCase.Params>() {

    /**
     * No transition check is made; any status can be written from any other.
     */
    override suspend fun run(params: Params): Either<Failure, Int> =
        inventSubjectDocRepository.updateStatus(params.docId, params.status)

    /**
     * The status value to store for the document.
     */
    data class Params(val docId: String, val status: InventDocStatus)
}
