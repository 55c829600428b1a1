/*
 * Saves the document's allow-manual-quantity flag through a use case and returns the use case's
 * result unchanged.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectDocAllowManualInputQtyUseCase

internal suspend fun InventSubjectDocViewModelImpl.setAllowManualInputQty(isEnabled: Boolean): Either<Failure, Int> {
    // The Int on success comes straight from the use case. No mapping or error handling is added
    // here.
    return updateSubjectDocAllowManualInputQtyUseCase.run(
        UpdateSubjectDocAllowManualInputQtyUseCase.Params(
            docId = doc.id,
            isAllowManualInputQty = isEnabled
        )
    )
}
