package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.data.repositories.settings.DeveloperModeSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.DeveloperModeSettingsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition of the developer mode settings repository over the PreferencesDataStore resolved from the scope. Injection parameters are
 * unused.
 */
internal object DeveloperModeSettingsRepositoryDefinition :
    Function2<Scope, ParametersHolder, DeveloperModeSettingsRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeveloperModeSettingsRepository {
        return DeveloperModeSettingsRepositoryImpl(scope.get<PreferencesDataStore>())
    }
}
