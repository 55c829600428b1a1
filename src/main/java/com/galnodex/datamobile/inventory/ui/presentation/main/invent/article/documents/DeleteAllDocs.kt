package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteAllArticleDocsUseCase

/**
 * Params is passed as an object with no per-call arguments.
 */
internal suspend fun deleteAllDocs(viewModel: InventArticleDocumentsViewModelImpl) =
    viewModel.deleteAllArticleDocsUseCase.run(
        DeleteAllArticleDocsUseCase.Params
    )
