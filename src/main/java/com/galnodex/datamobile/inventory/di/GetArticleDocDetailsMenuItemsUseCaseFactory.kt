/*
 * Constructs a GetArticleDocDetailsMenuItemsUseCase for Koin, with the SettingsManager from the
 * resolving scope as its only dependency.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleDocDetailsMenuItemsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetArticleDocDetailsMenuItemsUseCaseFactory : Function2<Scope, ParametersHolder, GetArticleDocDetailsMenuItemsUseCase> {
    /**
     * The ParametersHolder is unused. The SettingsManager is looked up by class with no qualifier,
     * and Koin throws if it has no definition.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): GetArticleDocDetailsMenuItemsUseCase = GetArticleDocDetailsMenuItemsUseCase(
        settingsManager = scope.get(
            qualifier = null,
            parameters = null,
            clazz = SettingsManager::class
        )
    )
}
