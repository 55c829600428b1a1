package com.galnodex.datamobile.inventory.domain.usecases.invent.subject.rfid

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository

/** True when a log of the document was already written for the RFID tag. */
class CheckRfidInventedInSubjectDocUseCase(
    private val inventSubjectLogRepository: InventSubjectLogDbRepository,
) : UseCase<Boolean, CheckRfidInventedInSubjectDocUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Boolean> =
        inventSubjectLogRepository.hasInDocByRfid(params.docId, params.rfid)

    data class Params(val docId: String, val rfid: String)
}
