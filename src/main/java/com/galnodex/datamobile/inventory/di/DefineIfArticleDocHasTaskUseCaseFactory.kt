/*
 * Builds a DefineIfArticleDocHasTaskUseCase for Koin from the article document detail repository
 * found in the requesting scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DefineIfArticleDocHasTaskUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefineIfArticleDocHasTaskUseCaseFactory :
    Function2<Scope, ParametersHolder, DefineIfArticleDocHasTaskUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DefineIfArticleDocHasTaskUseCase {
        // The parameters holder is ignored, and scope.get() infers the wanted type from the named
        // argument, so that repository must be bound or creation fails.
        return DefineIfArticleDocHasTaskUseCase(
            inventArticleDocDetailDbRepository = scope.get()
        )
    }
}
