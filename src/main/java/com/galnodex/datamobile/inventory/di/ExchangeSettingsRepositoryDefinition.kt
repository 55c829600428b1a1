package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.data.repositories.settings.ExchangeSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.ExchangeSettingsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition of the exchange settings repository over the PreferencesDataStore resolved from the scope. Injection parameters are
 * unused.
 */
internal object ExchangeSettingsRepositoryDefinition :
    Function2<Scope, ParametersHolder, ExchangeSettingsRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ExchangeSettingsRepository {
        return ExchangeSettingsRepositoryImpl(scope.get<PreferencesDataStore>())
    }
}
