/*
 * Saves the chosen details filter of a subject document and sets its view mode back to FILTER in
 * the same write.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode

/** Saves the details filter of a subject document; the view mode returns to the filtered list. */
class UpdateSubjectDocFilterUseCase(
    private val inventSubjectDocRepository: InventSubjectDocDbRepository,
) : UseCase<Int, UpdateSubjectDocFilterUseCase.Params>() {

    /**
     * The mode is fixed to FILTER whatever it was before, so choosing a filter also leaves fast
     * scan. UpdateSubjectDocFilterViewModeUseCase is the one that writes another mode.
     */
    override suspend fun run(params: Params): Either<Failure, Int> =
        inventSubjectDocRepository.updateFilter(params.docId, params.filter, InventDocFilterViewMode.FILTER)

    /**
     * Only the filter is taken; the mode is not a parameter here.
     */
    data class Params(val docId: String, val filter: InventDocDetailsFilter)
}
