package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure

/**
 * Сценарий инвентаризации.
 * Выгрузка данных документа инвентаризации по объекту в формате CSV.
 * @return Either<Failure, Boolean> - При неудаче Либо Failure, при удаче Либо Boolean
 */
suspend fun InventSubjectDocViewModelImpl.unloadDocCsvWith():
    Either<Failure, Boolean> {
    // This goes through subjectDocToCsvUnloader instead of a use case, with the same docId and
    // progress flow.
    return subjectDocToCsvUnloader.run(docId, progressListenerFlow)
}
