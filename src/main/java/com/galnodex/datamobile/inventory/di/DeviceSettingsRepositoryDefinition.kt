package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.data.repositories.settings.DeviceSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.DeviceSettingsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition of the device settings repository over the PreferencesDataStore resolved from the scope. Injection parameters are
 * unused.
 */
internal object DeviceSettingsRepositoryDefinition :
    Function2<Scope, ParametersHolder, DeviceSettingsRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeviceSettingsRepository {
        return DeviceSettingsRepositoryImpl(scope.get<PreferencesDataStore>())
    }
}
