package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.CreateArticleDocUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetWarehouseByBarcodeUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.CreateArticleDocViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc.CreateArticleDocViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateArticleDocViewModelDefinition :
    Function2<Scope, ParametersHolder, CreateArticleDocViewModel> {
    override fun invoke(
        scope: Scope,
        holder: ParametersHolder,
    ): CreateArticleDocViewModel {
        // Takes no parameters from holder. The use cases and logger must be registered in the
        // scope, otherwise creating the view model fails inside get.
        return CreateArticleDocViewModelImpl(
            createArticleDocUseCase = scope.get<CreateArticleDocUseCase>(),
            getWarehouseByBarcodeUseCase = scope.get<GetWarehouseByBarcodeUseCase>(),
            logger = scope.get<Logger>()
        )
    }
}
