/*
 * Fetches one subject's barcodes by id through the view model's barcode use case.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectBarcodesUseCase

/**
 * Only the use case's Either with a SubjectBarcode list is returned, and this function writes
 * nothing to a log itself.
 */
internal suspend fun InventSubjectDocDetailsViewModelImpl.inputSubjectToLogRun(subjectId: String): Either<Failure, List<SubjectBarcode>> {
    return getSubjectBarcodesUseCase.run(
        params = GetSubjectBarcodesUseCase.Params(
            subjectId = subjectId
        )
    )
}
