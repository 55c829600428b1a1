/*
 * Gives Koin a factory for the article-choosing view model: invoke resolves two barcode use cases
 * and the article database repository from the requesting scope and passes them to the
 * implementation, ignoring the definition parameters.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleBarcodesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleListByBarcodeUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.ChooseArticleViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.chooseArticle.ChooseArticleViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Being a Function2 of Scope and ParametersHolder, this object matches Koin's definition lambda
 * type and can be registered in place of one.
 */
internal object ChooseArticleViewModelDefinition
    : Function2<Scope, ParametersHolder, ChooseArticleViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChooseArticleViewModel {
        return ChooseArticleViewModelImpl(
            scope.get<GetArticleListByBarcodeUseCase>(),
            scope.get<GetArticleBarcodesUseCase>(),
            scope.get<ArticleDbRepository>(),
        )
    }
}
