/*
 * Resumes work on one inventory document through the view model's continue use case, passing both
 * identifiers of the captured document.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.ContinueSubjectDocUseCase

/**
 * Продолжить работу с документом инвентаризации.
 */
internal class ContinueDocumentCall(
    private val viewModel: InventSubjectDocumentsViewModelImpl,
    private val inventDoc: InventSubjectDoc
) {
    /**
     * id goes first and rowId second into Params. The Boolean outcome and any Failure are returned
     * untouched for the caller to act on.
     */
    suspend operator fun invoke(): Either<Failure, Boolean> {
        return viewModel.continueSubjectDocUseCase.run(
            ContinueSubjectDocUseCase.Params(
                inventDoc.id,
                inventDoc.rowId
            )
        )
    }
}
