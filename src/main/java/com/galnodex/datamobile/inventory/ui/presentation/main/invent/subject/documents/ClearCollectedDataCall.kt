/*
 * Clears the locally stored subject logs for one inventory document by passing that document's id
 * to the view model's delete-by-doc-id use case.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteLocalSubjectLogsByDocIdUseCase

/**
 * Функция очистки собранных данных по документу.
 */
internal class ClearCollectedDataCall(
    private val viewModel: InventSubjectDocumentsViewModelImpl,
    private val inventDoc: InventSubjectDoc
) {
    /**
     * Only the id is sent, so no other field of the captured document affects which logs are
     * removed.
     */
    suspend operator fun invoke(): Either<Failure, UseCase.None> {
        // Success comes back as UseCase.None, and failures come back in the Either without being
        // handled here.
        return viewModel.deleteLocalSubjectLogsByDocIdUseCase.run(
            DeleteLocalSubjectLogsByDocIdUseCase.Params(inventDoc.id)
        )
    }
}
