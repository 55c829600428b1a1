/*
 * Deletes one subject inventory document through the view model's delete-by-id use case, using the
 * id of the document given at construction.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteSubjectDocByIdUseCase

/**
 * Удалить документ инвентаризации.
 */
internal class DeleteDocumentCall(
    private val viewModel: InventSubjectDocumentsViewModelImpl,
    private val inventDoc: InventSubjectDoc
) {
    /**
     * Each instance is bound to a single document, so deleting another document needs a new
     * instance. Failures come back in the Either unhandled.
     */
    suspend operator fun invoke(): Either<Failure, UseCase.None> {
        return viewModel.deleteSubjectDocByIdUseCase.run(
            DeleteSubjectDocByIdUseCase.Params(inventDoc.id)
        )
    }
}
