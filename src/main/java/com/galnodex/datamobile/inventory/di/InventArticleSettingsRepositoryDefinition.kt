package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.data.repositories.settings.InventArticleSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.InventArticleSettingsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition of the article inventory settings repository over the PreferencesDataStore resolved from the scope. Injection parameters are
 * unused.
 */
internal object InventArticleSettingsRepositoryDefinition :
    Function2<Scope, ParametersHolder, InventArticleSettingsRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InventArticleSettingsRepository {
        return InventArticleSettingsRepositoryImpl(scope.get<PreferencesDataStore>())
    }
}
