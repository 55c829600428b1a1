/*
 * Checks each doc detail's subject against the task of the view model's doc and reports whether
 * any subject is missing from that task. It returns Left on the first null subjectId or on the
 * first use case failure. Otherwise it returns Right(true) if some subject was not in the task,
 * and Right(false) if all were or the list is empty.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Either.Left
import com.galnodex.datamobile.inventory.core.functional.Either.Right
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.Failure.Feature.Invent.InventSubject.SubjectIsNull
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DefineIfDocTaskContainsSubjectUseCase

internal suspend fun InventSubjectDocViewModelImpl.checkSubjectListTaskAndContinueBody(
        list: List<InventSubjectDocDetail>,
): Either<Failure, Boolean> {
    var isNotSubjectTaskExists = false
    list.forEach {
        // Stop querying once a subject outside the doc task has been found
        if (!isNotSubjectTaskExists) {
            // Once the flag is set, later items are skipped, so a null subjectId after that point
            // does not produce SubjectIsNull.
            if (it.subjectId == null) return SubjectIsNull.toLeft()
            val params = DefineIfDocTaskContainsSubjectUseCase.Params(docId, it.subjectId)
            defineIfDocTaskContainsSubjectUseCase.run(params).also { res ->
                when (res) {
                    is Left -> {
                        return res.a.toLeft()
                    }

                    is Right -> {
                        if (res.b == false) isNotSubjectTaskExists = true
                    }
                }
            }
        }
    }
    return isNotSubjectTaskExists.toRight()
}
