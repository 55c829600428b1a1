package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetInventSubjectDocByIdUseCase

/**
 * Сценарий инвентаризации.
 * Загрузка данных документа инвентаризации по объекту.
 * @return Either<Failure, InventSubjectDoc> - При неудаче Либо Failure, при удаче Либо InventSubjectDoc
 */
suspend fun InventSubjectDocViewModelImpl.loadDocWith():
    Either<Failure, InventSubjectDoc> {
    val params = GetInventSubjectDocByIdUseCase.Params(docId = docId)
    return getInventSubjectDocByIdUseCase.run(params).flatMap {
        // doc is set before checkDocData runs, so it keeps the loaded document even if the check
        // then fails.
        doc = it
        // После проверки данных результатом остаётся сам документ
        checkDocData(it).map { _ -> it }
    }.flatMap { data ->
        savePreviousDocDetails()
        // savePreviousDocDetails runs only after both the load and the check succeed; any earlier
        // Failure skips it and is returned as is.
        data.toRight()
    }
}
