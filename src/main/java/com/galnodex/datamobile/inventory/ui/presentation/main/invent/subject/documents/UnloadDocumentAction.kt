/*
 * Unloads one given document through UnloadSubjectDocUseCase, passing the view model's shared
 * progress flow. It builds the same parameters as IsAllDocsUnloadedAction and returns the use
 * case's Either<Failure, Boolean> untouched.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectDocUseCase

/**
 * Действие для выгрузки документа
 * */
internal class UnloadDocumentAction(
    private val viewModel: InventSubjectDocumentsViewModelImpl,
    private val inventDoc: InventSubjectDoc,
) {
    suspend operator fun invoke(): Either<Failure, Boolean> {
        val params = UnloadSubjectDocUseCase.Params(
            doc = inventDoc,
            progress = viewModel.progressListenerFlow,
        )

        return viewModel.unloadSubjectDocUseCase.run(params)
    }
}
