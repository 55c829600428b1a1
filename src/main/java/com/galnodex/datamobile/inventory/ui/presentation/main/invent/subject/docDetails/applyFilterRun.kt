/*
 * Sends a chosen detail filter to the filter-update use case for the view model's current
 * document.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectDocFilterUseCase

/**
 * docId is read from the view model at call time rather than passed in, and success yields an Int
 * produced by the use case.
 */
internal suspend fun InventSubjectDocDetailsViewModelImpl.applyFilterRun(filter: InventDocDetailsFilter): Either<Failure, Int> {
    return updateSubjectDocFilterUseCase.run(
        params = UpdateSubjectDocFilterUseCase.Params(
            docId = docId,
            filter = filter
        )
    )
}
