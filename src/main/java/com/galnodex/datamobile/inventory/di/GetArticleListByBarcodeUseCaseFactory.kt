/*
 * Builds a GetArticleListByBarcodeUseCase from the ArticleDbRepository and one more dependency
 * taken from the Koin scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleListByBarcodeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetArticleListByBarcodeUseCaseFactory :
    Function2<Scope, ParametersHolder, GetArticleListByBarcodeUseCase> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): GetArticleListByBarcodeUseCase {
        return GetArticleListByBarcodeUseCase(
            scope.get(ArticleDbRepository::class),
            scope.get()
        )
    }
}
