/*
 * Runs the view model's article-document filter use case restricted to completed documents and
 * returns that use case's result unchanged.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleDocsByFilterListUseCase

/**
 * The status list holds only COMPLETED; add entries to widen the filter.
 */
internal suspend fun checkCompletedDocs(viewModel: InventArticleDocumentsViewModelImpl) =
    viewModel.getArticleDocsByFilterListUseCase.run(
        GetArticleDocsByFilterListUseCase.Params(
            listOf(InventDocStatus.COMPLETED)
        )
    )
