/*
 * Builds the session settings repository for Koin, backed by the preferences store resolved from
 * the calling scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.settings.SessionSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.SessionSettingsRepositoryImpl
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The store is looked up by explicit class, and any parameters passed at injection time are
 * discarded.
 */
internal val SessionSettingsRepositoryFactory: (Scope, ParametersHolder) -> SessionSettingsRepository =
    { scope, _ ->
        SessionSettingsRepositoryImpl(
            preferences =  scope.get(PreferencesDataStore::class)
        )
    }
