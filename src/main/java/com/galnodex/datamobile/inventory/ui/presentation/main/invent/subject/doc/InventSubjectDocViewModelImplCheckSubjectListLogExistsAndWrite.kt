/*
 * Writes a subject log entry for each detail in the given list against the current document. When
 * a subject is counted one at a time, its existing row is deleted before the insert. The
 * post-insert hook runs once, after the whole list.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.CreateSubjectLogAndInsertUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteSubjectLogOnRewriteLogUseCase

internal suspend fun InventSubjectDocViewModelImpl.checkSubjectListLogExistsAndWrite(list: List<InventSubjectDocDetail>) {
    list.forEach {

        // A detail with no subject gets no log entry, and the loop moves on to the next detail.
        it.subject ?: kotlin.run {
            Failure.Feature.Invent.InventSubject.SubjectIsNull.toLeft()
            return@forEach
        }
        // Если считающее по одному, то строка перезаписывается
        val res: Either<Failure, UseCase.None> = if (!it.subject.isAllowQty) {
            deleteSubjectLogOnRewriteLogUseCase.run(
                DeleteSubjectLogOnRewriteLogUseCase.Params(
                    docId = doc.id,
                    subjectId = it.subject.id
                )
            )
        } else UseCase.None.toRight()

        // A failed delete skips the insert for that detail only, and the loop continues.
        if (res is Either.Right) {
            createSubjectLogAndInsertUseCase.run(
                CreateSubjectLogAndInsertUseCase.Params(
                    docId = doc.id,
                    docDetail = it,
                    rfid = it.rfid,
                )
            )
        }

    }
    // Runs even when the list is empty or every detail was skipped.
    onAfterInsertLogOperation()
}
