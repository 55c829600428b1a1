/*
 * Builds the button remapping settings repository for Koin, reading and writing through the
 * preferences store resolved from scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.settings.RemapButtonsSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.RemapButtonsSettingsRepositoryImpl
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Injection parameters are ignored, and resolution fails when no PreferencesDataStore definition
 * is registered.
 */
internal val RemapButtonsSettingsRepositoryFactory: (Scope, ParametersHolder) -> RemapButtonsSettingsRepository =
    { scope, _ ->
        RemapButtonsSettingsRepositoryImpl(
            preferences =  scope.get(PreferencesDataStore::class)
        )
    }
