/*
 * Builds a GetArticleDocDetailsUseCase for Koin around the article document detail repository
 * taken from the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDetailDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleDocDetailsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetArticleDocDetailsUseCaseFactory :
    Function2<Scope, ParametersHolder, GetArticleDocDetailsUseCase> {
    /**
     * The repository is whatever instance Koin's definition for it yields. If that definition is a
     * single, every use case built here shares it.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        GetArticleDocDetailsUseCase(
            scope.get<InventArticleDocDetailDbRepository>()
        )
}
