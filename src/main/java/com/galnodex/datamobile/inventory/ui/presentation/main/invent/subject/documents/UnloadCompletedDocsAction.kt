/*
 * Fetches the subject documents whose status is COMPLETED by running the view model's filter-list
 * use case, and returns that Either as is. No unloading happens in this class, so a caller must
 * act on the returned list itself.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.enums.DocListFilterStatus
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectDocsByFilterListUseCase

/**
 * Действие для получения списка завершенных документов
 * */
internal class UnloadCompletedDocsAction(
    private val viewModel: InventSubjectDocumentsViewModelImpl
) {
    suspend operator fun invoke(): Either<Failure, List<InventSubjectDoc>> {

        // The status list holds one entry, so documents in any other status are left out of the
        // result.
        val params = GetSubjectDocsByFilterListUseCase.Params(
            listOf(InventDocStatus.COMPLETED),
        )

        return viewModel.getSubjectDocsByFilterListUseCase.run(params)
    }


}
