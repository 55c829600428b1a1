/*
 * Asks the log repository whether the given document already holds a log for an RFID tag value.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article.rfid

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleLogDbRepository

/** True when a log of the document was already written for the RFID tag. */
class CheckRfidInventedInArticleDocUseCase(
    private val inventArticleLogRepository: InventArticleLogDbRepository,
) : UseCase<Boolean, CheckRfidInventedInArticleDocUseCase.Params>() {

    /**
     * The Boolean from hasInDocByRfid is returned as is. The tag is passed untrimmed, so
     * surrounding spaces take part in the match.
     */
    override suspend fun run(params: Params): Either<Failure, Boolean> =
        inventArticleLogRepository.hasInDocByRfid(params.docId, params.rfid)

    data class Params(val docId: String, val rfid: String)
}
