package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import com.galnodex.datamobile.inventory.core.usecase.UseCase

/**
 * The use case takes no per-call arguments: UseCase.None is passed.
 */
internal suspend fun deleteAllDocs(viewModel: InventArticleDocumentsViewModelImpl) =
    viewModel.deleteAllArticleDocsUseCase.run(
        UseCase.None
    )
