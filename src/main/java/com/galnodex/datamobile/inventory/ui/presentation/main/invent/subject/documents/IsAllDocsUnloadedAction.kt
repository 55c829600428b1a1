/*
 * Unloads a single subject document by packing it, together with the view model's shared progress
 * flow, into UnloadSubjectDocUseCase parameters and running that use case. UnloadDocumentsAction
 * calls it once for each selected document, inside viewModel.withIo.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectDocUseCase

/**
 * Действие для выгрузки одного документа из списка
 * */
internal class IsAllDocsUnloadedAction(
    private val viewModel: InventSubjectDocumentsViewModelImpl,
    private val doc: InventSubjectDoc
) {
    /**
     * The result is returned unchanged. UnloadDocumentsAction treats a Left, or a Right of false,
     * as a failure. It then stops the loop and reports UnloadDocsFailed.
     */
    suspend operator fun invoke(): Either<Failure, Boolean> {
        val params = UnloadSubjectDocUseCase.Params(
            doc = doc,
            progress = viewModel.progressListenerFlow,
        )

        return viewModel.unloadSubjectDocUseCase.run(params)
    }

}
