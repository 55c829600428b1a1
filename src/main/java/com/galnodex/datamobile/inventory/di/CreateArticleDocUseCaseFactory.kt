/*
 * Builds a CreateArticleDocUseCase for Koin from the article document repository and the
 * SettingsManager found in the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.CreateArticleDocUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Its Function2<Scope, ParametersHolder, T> type has the shape of a Koin definition lambda, so the
 * object itself can serve as one.
 */
internal object CreateArticleDocUseCaseFactory : Function2<Scope, ParametersHolder, CreateArticleDocUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        CreateArticleDocUseCase(
            scope.get<InventArticleDocDbRepository>(),
            scope.get<SettingsManager>()
        )
}
