/*
 * Deletes every subject inventory document through the view model's delete-all use case, so it
 * needs no document.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteAllSubjectDocsUseCase

/**
 * Удаление всех документов инвентаризации.
 */
internal class DeleteAllDocsCall(private val viewModel: InventSubjectDocumentsViewModelImpl) {
    /**
     * UseCase.None is both the empty parameter object and the success value, so the Right side
     * carries no data.
     */
    suspend operator fun invoke(): Either<Failure, UseCase.None> {
        return viewModel.deleteAllSubjectDocsUseCase.run(
            UseCase.None
        )
    }
}
