package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.data.repositories.settings.AppSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.AppSettingsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition of the app settings repository over the PreferencesDataStore resolved from the scope. Injection parameters are
 * unused.
 */
internal object AppSettingsRepositoryDefinition :
    Function2<Scope, ParametersHolder, AppSettingsRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppSettingsRepository {
        return AppSettingsRepositoryImpl(scope.get<PreferencesDataStore>())
    }
}
