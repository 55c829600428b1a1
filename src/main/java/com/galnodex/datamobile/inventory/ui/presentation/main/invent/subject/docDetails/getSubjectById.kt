/*
 * Wraps a subject id in GetSubjectByIdUseCase.Params and runs the view model's use case, returning
 * its Either of Failure or Subject unchanged.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectByIdUseCase

/**
 * Awaits the use case directly, not through viewModel.withIo.
 */
private suspend fun getSubjectById(
  viewModel: InventSubjectDocDetailsViewModelImpl,
  subjectId: String,
): Either<Failure, Subject> = viewModel.getSubjectByIdUseCase.run(
  GetSubjectByIdUseCase.Params(
    subjectId
  )
)
