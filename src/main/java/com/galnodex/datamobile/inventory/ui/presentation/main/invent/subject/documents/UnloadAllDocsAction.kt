/*
 * Unloads every subject document in one call by running UnloadAllSubjectDocsUseCase with the view
 * model's progress flow, and returns its Either unchanged. A Right carries only UseCase.None, so
 * success shows only as the absence of a Left.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadAllSubjectDocsUseCase

/**
 * Действие для выгрузки всех документов
 * */
internal class UnloadAllDocsAction(
    private val viewModel: InventSubjectDocumentsViewModelImpl
) {
    suspend operator fun invoke(): Either<Failure, UseCase.None> {
        val params = UnloadAllSubjectDocsUseCase.Params(
            progress = viewModel.progressListenerFlow
        )

        return viewModel.unloadAllSubjectDocsUseCase.run(params)
    }
}
