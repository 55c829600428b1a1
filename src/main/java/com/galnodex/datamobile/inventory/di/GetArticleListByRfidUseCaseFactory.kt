/*
 * Creates a GetArticleListByRfidUseCase wired to the article RFID repository and the article
 * repository, both resolved by explicit class from the Koin scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleRfidDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleListByRfidUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetArticleListByRfidUseCaseFactory :
    Function2<Scope, ParametersHolder, GetArticleListByRfidUseCase> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): GetArticleListByRfidUseCase {
        return GetArticleListByRfidUseCase(
            scope.get(ArticleRfidDbRepository::class),
            scope.get(ArticleDbRepository::class),
        )
    }
}
