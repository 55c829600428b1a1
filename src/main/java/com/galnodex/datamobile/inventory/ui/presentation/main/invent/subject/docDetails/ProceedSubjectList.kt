/*
 * Filters RFID-linked subjects down to those that may be counted in the current document, checking
 * each one's log status through the log-existence use case in list order. The first failed check
 * aborts the pass and returns that failure, so no partial list is returned. Kept subjects stay in
 * input order.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.RfidValueWithSubject
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.CheckSubjectLogExistsUseCase

/**
 * Метод фильтрации списка ОС в документе.
 */
internal suspend fun InventSubjectDocDetailsViewModelImpl.proceedSubjectList(
    list: List<RfidValueWithSubject>,
): Either<Failure, List<RfidValueWithSubject>> {
    // Mutable accumulator, copied to a read-only list on return.
    val validItems = arrayListOf<RfidValueWithSubject>()

    // Проверка на наличие ОС в логах документов
    for (subject in list) {
        val checkResult = checkSubjectLogExistsUseCase.run(
            CheckSubjectLogExistsUseCase.Params(docId, subject.subject.id)
        )
        if (checkResult.isLeft) {
            val message = (checkResult as Either.Left).a
            logger.writeActionIfEnabled(
                "$componentName Ошибка проверки логов ОС: ${subject.subject.id} из списка по причине: $message"
            )
            // For example, if the second of three checks fails, the failure is logged and returned
            // and the first subject is discarded.
            return message.toLeft()
        }
        // && binds tighter than ||, so a subject is kept if isAllowQty is true, or if both flags
        // are explicitly false. With isAllowQty false, isInCurrentDoc false and isInOtherDoc true,
        // the subject is dropped.
        val checkSubjectLogExistsResult = (checkResult as Either.Right).b
        // Пропускаем ОС, ранее не учтённые в данном/другом документе или разрешённые для множественного учёта
        if (
            subject.subject.isAllowQty
            || checkSubjectLogExistsResult.isInCurrentDoc == false && checkSubjectLogExistsResult.isInOtherDoc == false
        ) {
            validItems.add(subject)
        }
    }

    // An empty input list yields Right of an empty list.
    return validItems.toList().toRight()
}
