/*
 * Writes a document's view mode together with its filter through the same updateFilter call used
 * by UpdateSubjectDocFilterUseCase.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode

/** Saves the view mode (filtered list or fast scan) of a subject document, keeping its filter. */
class UpdateSubjectDocFilterViewModeUseCase(
    private val inventSubjectDocRepository: InventSubjectDocDbRepository,
) : UseCase<Int, UpdateSubjectDocFilterViewModeUseCase.Params>() {

    /**
     * updateFilter writes both values, so the filter is kept only if the caller passes the current
     * one.
     */
    override suspend fun run(params: Params): Either<Failure, Int> =
        inventSubjectDocRepository.updateFilter(params.docId, params.filter, params.filterViewMode)

    /**
     * filter should be the document's present filter; passing another changes it too.
     */
    data class Params(val docId: String, val filter: InventDocDetailsFilter, val filterViewMode: InventDocFilterViewMode)
}
