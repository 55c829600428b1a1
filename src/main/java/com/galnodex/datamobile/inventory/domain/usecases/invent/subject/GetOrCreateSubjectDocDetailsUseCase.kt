/*
 * Builds a document line for each subject id in the params. Each line is assembled in memory from
 * four reads in order: the subject, the stored line, the task quantity and the logged quantity.
 * The log fields are preset from the subject, and CreateSubjectLogAndInsertUseCase reads these
 * fields when it writes a log.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectTaskDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo

/**
 * The document lines for subjects about to be counted: the subject with the quantity planned by
 * the task and the quantity counted so far, the scanned barcode or tag, and the owner, place and
 * employee of the subject as the default values of the new log. One line per subject id, in order.
 */
class GetOrCreateSubjectDocDetailsUseCase(
    private val subjectDbRepository: SubjectDbRepository,
    private val getSubjectDocDetailsUseCase: GetSubjectDocDetailsUseCase,
    private val inventSubjectTaskDbRepository: InventSubjectTaskDbRepository,
    private val inventSubjectLogDbRepository: InventSubjectLogDbRepository,
) : UseCase<List<InventSubjectDocDetail>, GetOrCreateSubjectDocDetailsUseCase.Params>() {

    /**
     * The first failing subject ends the loop and its failure is returned, so lines already built
     * are dropped. For ids [A, B] where B's subject cannot be read, the result is B's failure, not
     * a list holding A.
     */
    override suspend fun run(params: Params): Either<Failure, List<InventSubjectDocDetail>> {
        val details = mutableListOf<InventSubjectDocDetail>()
        // An empty id list returns an empty list. A repeated id yields a repeated line, because no
        // ids are filtered out.
        for (subjectId in params.subjectIds) {
            when (val detail = getDetail(params, subjectId)) {
                is Either.Left -> return detail
                is Either.Right -> details += detail.b
            }
        }
        return Either.Right(details)
    }

    /**
     * Each step runs only if the one before it succeeded, so any read failure ends the chain with
     * that failure.
     */
    private suspend fun getDetail(params: Params, subjectId: String): Either<Failure, InventSubjectDocDetail> =
        subjectDbRepository.getById(subjectId).map { it.toModel() }.flatMap { subject ->
            getSubjectDocDetailsUseCase.run(GetSubjectDocDetailsUseCase.Params(params.docId, subjectId)).flatMap { stored ->
                inventSubjectTaskDbRepository.getQtyBySubjectId(params.docId, subjectId).flatMap { taskQty ->
                    inventSubjectLogDbRepository.getQtyBySubjectId(params.docId, subjectId).map { logQty ->
                        InventSubjectDocDetail(
                            docId = params.docId,
                            subjectId = subjectId,
                            subject = subject,
                            barcode = params.scanInfo?.scannedBarcode?.value,
                            rfid = params.scanInfo?.rfidValue,
                            logOwner = subject.owner,
                            logPlace = subject.place,
                            logEmployee = subject.employee,
                            hasLogWithLocalSource = stored?.hasLogWithLocalSource ?: false,
                            comment = null,
                            inputQty = 1,
                            logQty = logQty,
                            taskQty = taskQty,
                        )
                    }
                }
            }
        }

    /**
     * scanInfo is optional and is used only to fill the line's barcode and RFID.
     */
    data class Params(val docId: String, val subjectIds: List<String>, val scanInfo: InventSubjectScanInfo? = null)
}
