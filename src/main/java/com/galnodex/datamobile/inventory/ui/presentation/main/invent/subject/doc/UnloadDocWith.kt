package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectDocByIdUseCase

/**
 * Сценарий инвентаризации.
 * Выгрузка данных документа инвентаризации по объекту.
 * @return Either<Failure, Boolean> - При неудаче Либо Failure, при удаче Либо Boolean
 */
suspend fun InventSubjectDocViewModelImpl.unloadDocWith(
): Either<Failure, Boolean> {
    // docId is passed by position. Progress goes to progressListenerFlow, the same flow the CSV
    // unload reports to.
    val params = UnloadSubjectDocByIdUseCase.Params(
        docId,
        progressListener = progressListenerFlow
    )
    return unloadSubjectDocByIdUseCase.run(params)
}
