/*
 * Creates an IsArticleRfidUniqueUseCase whose only dependency is the ArticleRfidDbRepository
 * resolved from the Koin scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleRfidDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.rfid.IsArticleRfidUniqueUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IsArticleRfidUniqueUseCaseFactory :
    Function2<Scope, ParametersHolder, IsArticleRfidUniqueUseCase> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): IsArticleRfidUniqueUseCase {
        return IsArticleRfidUniqueUseCase(
            scope.get(ArticleRfidDbRepository::class),
        )
    }
}
