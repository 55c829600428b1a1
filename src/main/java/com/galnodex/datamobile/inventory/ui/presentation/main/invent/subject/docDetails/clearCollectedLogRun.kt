/*
 * Forwards a subject document detail to the delete-log-by-subject-id use case from the details
 * view model.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteSubjectLogBySubjectIdUseCase

/**
 * The whole detail object is passed, not an id, and success carries only UseCase.None, so callers
 * learn just whether it succeeded.
 */
internal suspend fun InventSubjectDocDetailsViewModelImpl.clearCollectedLogRun(docDetails: InventSubjectDocDetail): Either<Failure, UseCase.None> {
    return deleteSubjectLogBySubjectIdUseCase.run(
        params = DeleteSubjectLogBySubjectIdUseCase.Params(
            docDetail = docDetails
        )
    )
}
