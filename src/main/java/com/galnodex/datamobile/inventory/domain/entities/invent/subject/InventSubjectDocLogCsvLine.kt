/*
 * Sealed set of line kinds, each wrapping one payload, so a when over it can cover all five cases
 * without an else branch, and adding a case breaks every such exhaustive when.
 */
package com.galnodex.datamobile.inventory.domain.entities.invent.subject

import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectLogExchangeEntity
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileOperationType

sealed interface InventSubjectDocLogCsvLine {
    data class SubjectDoc(val subjectDoc: InventSubjectDoc) : InventSubjectDocLogCsvLine
    data class SubjectLog(val subjectLog: InventSubjectLogExchangeEntity) : InventSubjectDocLogCsvLine
    data class FileOperation(val type: ExchangeFileOperationType) : InventSubjectDocLogCsvLine
    /**
     * WrongFileOperation and Error both carry a Throwable, so only the case type, not the payload,
     * tells them apart.
     */
    data class WrongFileOperation(val throwable: Throwable) : InventSubjectDocLogCsvLine
    data class Error(val throwable: Throwable) : InventSubjectDocLogCsvLine
}
