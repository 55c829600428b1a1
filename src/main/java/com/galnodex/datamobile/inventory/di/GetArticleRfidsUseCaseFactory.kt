/*
 * Builds a GetArticleRfidsUseCase for Koin from the ArticleRfidDbRepository found in the resolving
 * scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleRfidDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.rfid.GetArticleRfidsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetArticleRfidsUseCaseFactory : Function2<Scope, ParametersHolder, GetArticleRfidsUseCase> {
    /**
     * Nothing is taken from the caller's parameters, and none are passed on to the repository's
     * own definition.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): GetArticleRfidsUseCase = GetArticleRfidsUseCase(
        repository = scope.get(
            qualifier = null,
            parameters = null,
            clazz = ArticleRfidDbRepository::class
        )
    )
}
