/*
 * Holds one line's outcome as a closed set of variants, each wrapping one value, so a when over
 * them needs no else branch.
 */
package com.galnodex.datamobile.inventory.domain.entities.invent.subject

import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectTaskExchangeEntity
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileOperationType

sealed interface InventSubjectDocCsvLine {
    data class FileOperation(val type: ExchangeFileOperationType) : InventSubjectDocCsvLine
    data class SubjectDoc(val subjectDoc: InventSubjectDoc) : InventSubjectDocCsvLine
    data class SubjectTask(val subjectTask: InventSubjectTaskExchangeEntity) : InventSubjectDocCsvLine
    /**
     * Error and WrongFileOperation hold the same payload type, so only the variant tells them
     * apart.
     */
    data class Error(val throwable: Throwable) : InventSubjectDocCsvLine
    data class WrongFileOperation(val throwable: Throwable) : InventSubjectDocCsvLine
}
