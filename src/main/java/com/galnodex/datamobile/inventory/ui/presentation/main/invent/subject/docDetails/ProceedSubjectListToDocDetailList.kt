/*
 * Builds document detail rows for RFID/subject-id pairs. It fetches the signed-in user first, then
 * asks the prepare use case for rows matching those subject ids in the current document. Each row
 * then gets a default quantity and the user. Either failure returns as Left before any row is
 * changed.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.RfidValueWithSubjectId
import com.galnodex.datamobile.inventory.domain.usecases.GetSignedUserUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.PrepareSubjectLogListConfirmUseCase

/**
 * Формирование списка ОС документа из списка ОС.
 */
internal suspend fun InventSubjectDocDetailsViewModelImpl.proceedSubjectListToDocDetailList(
    list: List<RfidValueWithSubjectId>,
): Either<Failure, List<InventSubjectDocDetail>> {
    // Получение текущего пользователя
    val userVal = getSignedUserUseCase.run(GetSignedUserUseCase.Params).let {
        // The return inside the inline let exits the whole function, not just the lambda.
        if (it.isLeft) {
            return (it as Either.Left).a.toLeft()
        }
        (it as Either.Right).b
    }

    // Подготовка списка строк документа для отображения на экране
    val resultDocLogs = prepareSubjectLogListConfirmScreenDataUseCase.run(
        PrepareSubjectLogListConfirmUseCase.Params(
            docId = doc.id,
            subjectIds = list.map { it.subjectId },
        )
    ).let {
        // Same early exit as for the user: a preparation failure returns its Left before any row
        // is changed.
        if (it.isLeft) {
            return (it as Either.Left).a.toLeft()
        }
        (it as Either.Right).b
    }

    // По умолчанию отображается количество 1 штука
    resultDocLogs.forEach {
        // Overwrites whatever quantity the use case set, so every row starts at 1.
        it.inputQty = 1
        it.user = userVal
    }

    // Returns the same list instance whose rows were just changed in place.
    return resultDocLogs.toRight()
}
