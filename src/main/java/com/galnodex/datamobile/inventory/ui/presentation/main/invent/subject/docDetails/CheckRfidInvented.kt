/*
 * Extension for the subject document details view model that asks the RFID check use case whether
 * a scanned tag is already inventoried in the current document, returning the use case's Either
 * result unchanged to the caller.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import com.galnodex.component.device.terminal.rfid.RfidData
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.rfid.CheckRfidInventedInSubjectDocUseCase

/**
 * Проверка, проинвентаризирована ли RFID-метка в документе ОС.
 */
internal suspend fun InventSubjectDocDetailsViewModelImpl.checkRfidInvented(
    rfidData: RfidData,
): Either<Failure, CheckRfidInventedInSubjectDocUseCase.Result> {
    // The document is identified by doc.id, and a Left failure from the use case passes straight
    // through without logging or mapping here.
    return checkRfidInventedInSubjectDocUseCase.run(
        CheckRfidInventedInSubjectDocUseCase.Params(
            docId = doc.id, rfidData = rfidData,
        )
    )
}
