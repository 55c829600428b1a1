/*
 * Produces the detail lines for a batch of subjects by handing the document id, subject ids and
 * scan info to GetOrCreateSubjectDocDetailsUseCase. Its result comes back unchanged.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo

/** The lines shown for confirmation when several subjects were read at once (e.g. by RFID). */
class PrepareSubjectLogListConfirmUseCase(
    private val getOrCreateSubjectDocDetailsUseCase: GetOrCreateSubjectDocDetailsUseCase,
) : UseCase<List<InventSubjectDocDetail>, PrepareSubjectLogListConfirmUseCase.Params>() {

    /**
     * The three params are forwarded one to one, and whatever that use case returns is this use
     * case's result.
     */
    override suspend fun run(params: Params): Either<Failure, List<InventSubjectDocDetail>> =
        getOrCreateSubjectDocDetailsUseCase.run(
            GetOrCreateSubjectDocDetailsUseCase.Params(params.docId, params.subjectIds, params.scanInfo)
        )

    /**
     * scanInfo defaults to null and is forwarded unchanged; subjectIds are not deduplicated here.
     */
    data class Params(val docId: String, val subjectIds: List<String>, val scanInfo: InventSubjectScanInfo? = null)
}
