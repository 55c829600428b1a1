/*
 * Checks which RFID tags from one reader pass have no log in a given document yet. Tags are
 * cleaned and deduplicated, each is checked through hasInDocByRfid, and the outcome is either the
 * list of unlogged tags or RfidInvented when every one is logged.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject.rfid

import com.galnodex.component.device.terminal.rfid.RfidData
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository

/**
 * The tags of one read that have no log in the document yet ([Result.RfidList]), or
 * [Result.RfidInvented] when every tag read was already counted in it.
 */
class CheckRfidInventedInSubjectDocUseCase(
    private val inventSubjectLogRepository: InventSubjectLogDbRepository,
) : UseCase<CheckRfidInventedInSubjectDocUseCase.Result, CheckRfidInventedInSubjectDocUseCase.Params>() {

    /**
     * The repository is queried once per distinct tag.
     */
    override suspend fun run(params: Params): Either<Failure, Result> {
        // Tickets whose epcId is null or blank are dropped and repeats removed, so each tag is
        // checked once.
        val values = params.rfidData.tickets.mapNotNull { it.epcId?.takeIf { epc -> epc.isNotBlank() } }.distinct()
        val notInvented = mutableListOf<String>()
        for (value in values) {
            // The first Failure is returned at once, and later tags are not checked.
            when (val invented = inventSubjectLogRepository.hasInDocByRfid(params.docId, value)) {
                is Either.Left -> return invented
                is Either.Right -> if (!invented.b) notInvented += value
            }
        }
        // Reads [A, B] with only A logged give RfidList([B]); with both logged they give
        // RfidInvented. An empty read gives RfidList(empty), not RfidInvented.
        return Either.Right(if (values.isNotEmpty() && notInvented.isEmpty()) Result.RfidInvented else Result.RfidList(notInvented))
    }

    /**
     * The document to check against and the raw reader output.
     */
    data class Params(val docId: String, val rfidData: RfidData)

    /**
     * RfidInvented carries no data; RfidList carries the tags still to log.
     */
    sealed class Result {
        data object RfidInvented : Result()
        data class RfidList(val rfidValues: List<String>) : Result()
    }
}
