/*
 * Builds a DefineIfDocTaskContainsArticleUseCase for Koin, giving it the article task repository
 * looked up in the requesting scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DefineIfDocTaskContainsArticleUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefineIfDocTaskContainsArticleUseCaseFactory :
    Function2<Scope, ParametersHolder, DefineIfDocTaskContainsArticleUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DefineIfDocTaskContainsArticleUseCase {
        // Parameters passed at injection time are not used, and the repository comes from
        // scope.get() by its type, which fails when nothing is bound for it.
        return DefineIfDocTaskContainsArticleUseCase(
            inventArticleTaskDbRepository = scope.get()
        )
    }
}
