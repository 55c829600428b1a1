/*
 * Looks up subjects for a batch of RFID values through the view model's by-RFID use case.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.RfidValueWithSubject
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectListByRfidUseCase

/**
 * The whole list goes out in one call, and on success the results come back as a list of
 * RfidValueWithSubject.
 */
internal suspend fun InventSubjectDocDetailsViewModelImpl.findSubjectsByRfidRun(
    rfidValues: List<String>
): Either<Failure, List<RfidValueWithSubject>> {
    return getSubjectListByRfidUseCase.run(
        params = GetSubjectListByRfidUseCase.Params(
            rfidValues = rfidValues
        )
    )
}
