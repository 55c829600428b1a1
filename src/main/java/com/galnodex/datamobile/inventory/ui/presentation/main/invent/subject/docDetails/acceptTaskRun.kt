/*
 * Passes one subject document detail, wrapped in its Params, to the view model's accept-task use
 * case and returns that suspending run's result unchanged.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.AcceptSubjectTaskUseCase

internal suspend fun InventSubjectDocDetailsViewModelImpl.acceptTaskRun(
    inventDocDetails: InventSubjectDocDetail
) = acceptSubjectTaskUseCase.run(
    AcceptSubjectTaskUseCase.Params(inventDocDetails)
)
