/*
 * Deletes the last log row of the current document through a use case. Only on success does it
 * snapshot the document's details and return the use case's value. A failure passes straight
 * through.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteLastInventSubjectLogUseCase

internal suspend fun InventSubjectDocViewModelImpl.cancelLastRow(): Either<Failure, UseCase.None> {

    // A Left is rebuilt as a new Left holding the same failure. savePreviousDocDetails runs only
    // on the Right branch, so the snapshot reflects the state after the deletion.
    return when (val delRes = deleteLastInventSubjectLogUseCase.run(
        DeleteLastInventSubjectLogUseCase.Params(docId = docId)
    )) {

        is Either.Left -> Either.Left(delRes.a)

        is Either.Right -> {
            // Запоминаем текущие значения документа для сравнения в методе обновления
            // состояния документа
            savePreviousDocDetails()
            // The success value is the use case's own result, rewrapped in Right.
            delRes.b.toRight()
        }
    }
}
