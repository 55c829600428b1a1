package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus

/**
 * Установка статуса документа - Завершен.
 * @return Either<Failure, Int> - При неудаче - Либо Failure, при удаче - Либо Int
 */
suspend fun InventSubjectDocViewModelImpl.setCompletedDocStatusWith():
    Either<Failure, Int> {
    // The Int on success is passed through unchanged from updateDocStatus with the COMPLETED
    // status.
    return updateDocStatus(InventDocStatus.COMPLETED)
}
