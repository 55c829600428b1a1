/*
 * Builds an UpdateArticleDocFilterViewModeUseCase for Koin around the article document repository
 * in the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.invent.article.UpdateArticleDocFilterViewModeUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateArticleDocFilterViewModeUseCaseFactory :
    Function2<Scope, ParametersHolder, UpdateArticleDocFilterViewModeUseCase> {
    /**
     * This factory holds no state, so its single object instance can build the use case on every
     * resolution Koin asks for.
     */
    override fun invoke(
        scope: Scope, parameters: ParametersHolder
    ): UpdateArticleDocFilterViewModeUseCase = UpdateArticleDocFilterViewModeUseCase(
        inventArticleDocRepository = scope.get()
    )
}
