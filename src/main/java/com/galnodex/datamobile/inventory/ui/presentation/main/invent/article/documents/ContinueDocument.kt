/*
 * Resumes work on an article document by handing both its id and its rowId to the view model's
 * continue use case, returning that use case's result.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.ContinueArticleDocUseCase

internal suspend fun continueDocument(
    viewModel: InventArticleDocumentsViewModelImpl,
    inventDoc: InventArticleDoc
) = viewModel.continueArticleDocUseCase.run(
    ContinueArticleDocUseCase.Params(
        docId = inventDoc.id,
        rowId = inventDoc.rowId
    )
)
