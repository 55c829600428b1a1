/*
 * Builds a GetOrCreateArticleDocDetailsUseCase for Koin, wiring it to the article, article task
 * and article log repositories and to another use case.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetOrCreateArticleDocDetailsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetOrCreateArticleDocDetailsUseCaseFactory :
    Function2<Scope, ParametersHolder, GetOrCreateArticleDocDetailsUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetOrCreateArticleDocDetailsUseCase {
        // All four arguments come from scope.get() by type, so GetArticleDocDetailsUseCase must be
        // defined in the graph as well, or creation fails when that dependency is missing.
        return GetOrCreateArticleDocDetailsUseCase(
            articleDbRepository = scope.get(),
            getArticleDocDetailsUseCase = scope.get(),
            inventArticleTaskDbRepository = scope.get(),
            inventArticleLogDbRepository = scope.get()
        )
    }
}
