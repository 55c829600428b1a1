/*
 * Builds a CreateArticleLogAndInsertUseCase for Koin, handing it the session settings repository
 * and the article log repository resolved from the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleLogDbRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.SessionSettingsRepository
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.CreateArticleLogAndInsertUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateArticleLogAndInsertUseCaseFactory :
    Function2<Scope, ParametersHolder, CreateArticleLogAndInsertUseCase> {
    /**
     * Arguments are positional, so their order must follow the constructor. Each get() resolves by
     * type and throws if no definition for that type is registered.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        CreateArticleLogAndInsertUseCase(
            scope.get<SessionSettingsRepository>(),
            scope.get<InventArticleLogDbRepository>()
        )
}
