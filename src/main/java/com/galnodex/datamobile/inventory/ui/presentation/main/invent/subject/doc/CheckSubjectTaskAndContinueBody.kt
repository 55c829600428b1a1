/*
 * Single-item form of the list check. It fails with SubjectIsNull when the detail has no
 * subjectId. Otherwise it returns the use case's Either unchanged.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.Failure.Feature.Invent.InventSubject.SubjectIsNull
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DefineIfDocTaskContainsSubjectUseCase

internal suspend fun InventSubjectDocViewModelImpl.checkSubjectTaskAndContinueBody(
        docDetail: InventSubjectDocDetail,
): Either<Failure, Boolean> {
    if (docDetail.subjectId == null) return SubjectIsNull.toLeft()
    // docId comes from the view model receiver, not from the detail.
    val params = DefineIfDocTaskContainsSubjectUseCase.Params(docId, docDetail.subjectId)
    val res = defineIfDocTaskContainsSubjectUseCase.run(params)
    return res
}
