/*
 * Stores the flag that allows or forbids manual quantity input for one subject document. The
 * repository's Int result is returned unchanged.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository

/** Turns manual quantity input on or off for a subject document. */
class UpdateSubjectDocAllowManualInputQtyUseCase(
    private val inventSubjectDocDbRepository: InventSubjectDocDbRepository,
) : UseCase<Int, UpdateSubjectDocAllowManualInputQtyUseCase.Params>() {

    /**
     * No check is made here; the flag is written by the repository.
     */
    override suspend fun run(params: Params): Either<Failure, Int> =
        inventSubjectDocDbRepository.updateAllowManualInputQty(params.docId, params.isAllowManualInputQty)

    /**
     * true allows manual input, false forbids it.
     */
    data class Params(val docId: String, val isAllowManualInputQty: Boolean)
}
