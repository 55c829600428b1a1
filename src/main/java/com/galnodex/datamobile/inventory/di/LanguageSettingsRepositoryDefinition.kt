package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.data.repositories.settings.LanguageSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.LanguageSettingsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition of the language settings repository over the PreferencesDataStore resolved from the scope. Injection parameters are
 * unused.
 */
internal object LanguageSettingsRepositoryDefinition :
    Function2<Scope, ParametersHolder, LanguageSettingsRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LanguageSettingsRepository {
        return LanguageSettingsRepositoryImpl(scope.get<PreferencesDataStore>())
    }
}
