package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.InventArticleLogConfirmViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.InventArticleLogConfirmViewModelImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Parameters: 0 InventArticleDoc, 1 the article id, 2 InventArticleScanInfo. A wrong count or type at any position fails when the view
 * model is constructed.
 */
internal val InventArticleLogConfirmViewModelDefinition: (Scope, ParametersHolder) -> InventArticleLogConfirmViewModel =
    { scope: Scope, holder: ParametersHolder ->
        val doc = holder.elementAt<InventArticleDoc>(0, InventArticleDoc::class)
        val articleId = holder.elementAt<String>(1, String::class)
        val info = holder.elementAt<InventArticleScanInfo>(2, InventArticleScanInfo::class)

        InventArticleLogConfirmViewModelImpl(
            doc = doc,
            articleId = articleId,
            scanInfo = info,
            getImagesUseCase = scope.get(),
            createImageUseCase = scope.get(),
            getWriteOffsListUseCase = scope.get(),
            getOrCreateArticleDocDetailsUseCase = scope.get(),
            fileRepository = scope.get(),
            getSignedUserUseCase = scope.get(),
            defineIfArticleDocHasTaskUseCase = scope.get(),
            logger = scope.get(),
        )
    }
