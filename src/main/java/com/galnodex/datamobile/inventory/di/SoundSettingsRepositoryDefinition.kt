package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.data.repositories.settings.SoundSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.SoundSettingsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition of the sound settings repository over the PreferencesDataStore resolved from the scope. Injection parameters are
 * unused.
 */
internal object SoundSettingsRepositoryDefinition :
    Function2<Scope, ParametersHolder, SoundSettingsRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SoundSettingsRepository {
        return SoundSettingsRepositoryImpl(scope.get<PreferencesDataStore>())
    }
}
