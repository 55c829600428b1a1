/*
 * Supplies the print settings repository to Koin. It resolves the preferences data store from the
 * scope and wraps it in the implementation class, which callers reach only through the interface
 * type.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.settings.PrintSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.PrintSettingsRepositoryImpl
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PrintSettingsRepositoryDefinition :
    Function2<Scope, ParametersHolder, PrintSettingsRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PrintSettingsRepository {
        return PrintSettingsRepositoryImpl(scope.get<PreferencesDataStore>())
    }
}
