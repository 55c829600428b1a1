/*
 * Gives Koin a definition lambda that builds the article document header view model. The document
 * comes in as a positional parameter, and the comment-update use case is resolved from the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docHeader.InventArticleDocHeaderViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docHeader.InventArticleDocHeaderViewModelImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Index 0 must hold an InventArticleDoc, or elementAt fails its class check. Any later parameters
 * are never read.
 */
internal val InventArticleDocHeaderViewModelDefinition: (Scope, ParametersHolder) -> InventArticleDocHeaderViewModel =
    { scope: Scope, holder: ParametersHolder ->
        val doc = holder.elementAt<InventArticleDoc>(0, InventArticleDoc::class)
        InventArticleDocHeaderViewModelImpl(
            doc,
            updateInventArticleDocCommentUseCase = scope.get()
        )
    }
