package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Either.Left
import com.galnodex.datamobile.inventory.core.functional.Either.Right
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.Failure.Feature.Invent.InventSubject.SubjectIsNull
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectLog
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.CreateSubjectLogAndInsertUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteSubjectLogOnRewriteLogUseCase

/**
 * Writes a subject log, first deleting the subject's previous log when quantity is not allowed.
 *
 * @param docDetail The details of the document containing subject information.
 * @param scanInfo The scan information detailing the barcode and RFID value.
 * @return Either a Failure or an InventSubjectLog depending on the outcome of operations.
 */
internal suspend fun InventSubjectDocViewModelImpl.checkSubjectLogExistsAndWriteBody(
        docDetail: InventSubjectDocDetail,
        scanInfo: InventSubjectScanInfo,
): Either<Failure, InventSubjectLog> {
    // A detail without a subject fails before anything is deleted or written.
    val currentSubject = docDetail.subject ?: return SubjectIsNull.toLeft()
    // The delete runs before the insert so the new log takes the place of the previous one. Its
    // result is not inspected and never stops the write.
    if (!currentSubject.isAllowQty) {
        DeleteSubjectLogOnRewriteLogUseCase.Params(doc.id, currentSubject.id)
            .also { deleteSubjectLogOnRewriteLogUseCase.run(it) }
    }
    val params = CreateSubjectLogAndInsertUseCase.Params(
            doc.id, docDetail, scanInfo.scannedBarcode?.value, scanInfo.rfidValue
    )
    return createSubjectLogAndInsertUseCase.run(params).also { res ->
        when (res) {
            is Left -> return res.a.toLeft()
            is Right -> {
                // The post-insert hook runs only after a successful insert, before the log is
                // returned to the caller.
                onAfterInsertLogOperation()
                return res.b.toRight()
            }
        }
    }
}
