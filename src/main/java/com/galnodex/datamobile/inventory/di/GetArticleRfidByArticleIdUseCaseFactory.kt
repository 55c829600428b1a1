/*
 * Gives Koin a GetArticleRfidByArticleIdUseCase backed by the ArticleRfidDbRepository in the
 * current scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleRfidDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleRfidByArticleIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetArticleRfidByArticleIdUseCaseFactory :
    Function2<Scope, ParametersHolder, GetArticleRfidByArticleIdUseCase> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): GetArticleRfidByArticleIdUseCase {
        return GetArticleRfidByArticleIdUseCase(
            scope.get(ArticleRfidDbRepository::class),
        )
    }
}
