/*
 * Forwards one subject to the log-existence use case for the view model's current document and
 * returns the use case's Either result as is.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.CheckSubjectLogExistsUseCase

/**
 * Проверка на наличие лога (данных строки документа) ОС.
 */
internal suspend fun InventSubjectDocDetailsViewModelImpl.checkSubjectLogExists(
    subject: Subject,
): Either<Failure, CheckSubjectLogExistsUseCase.Result> {
    // Uses docId rather than doc.id; proceedSubjectList makes this same use case call once per
    // list item.
    return checkSubjectLogExistsUseCase.run(
        CheckSubjectLogExistsUseCase.Params(docId = docId, subjectId = subject.id)
    )
}
