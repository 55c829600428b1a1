/*
 * Builds the subject settings repository for Koin by resolving the PreferencesDataStore from the
 * given scope and passing it to the implementation, ignoring any parameters.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.settings.InventSubjectSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.InventSubjectSettingsRepositoryImpl
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory для создания InventSubjectSettingsRepositoryImpl через Koin
 */
internal object InventSubjectSettingsRepositoryFactory : (Scope, ParametersHolder) -> InventSubjectSettingsRepository {

    override fun invoke(scope: Scope, params: ParametersHolder): InventSubjectSettingsRepository {
        // A PreferencesDataStore definition must be reachable from this scope, or Koin throws
        // here.
        val dataStore = scope.get<PreferencesDataStore>()
        return InventSubjectSettingsRepositoryImpl(dataStore)
    }
}
