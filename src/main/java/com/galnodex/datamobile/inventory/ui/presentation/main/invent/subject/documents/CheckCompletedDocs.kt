/*
 * Looks up subject inventory documents in the COMPLETED status through the filter use case held by
 * the documents view model, and hands the use case's result back as is.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.enums.DocListFilterStatus
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectDocsByFilterListUseCase

/**
 * Проверить наличие завершённых документов.
 */
internal class CheckCompletedDocs(private val viewModel: InventSubjectDocumentsViewModelImpl) {
    /**
     * Builds a status list holding only COMPLETED, so documents in any other status are left out.
     */
    suspend operator fun invoke(): Either<Failure, List<InventSubjectDoc>> {
        // run is called directly, and any Left from it goes back to the caller without being
        // handled here.
        return viewModel.getSubjectDocsByFilterListUseCase.run(
            GetSubjectDocsByFilterListUseCase.Params(
                listOf(InventDocStatus.COMPLETED)
            )
        )
    }
}
