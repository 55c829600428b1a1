/*
 * Builds the barcode scanner settings repository for Koin, backed by the preferences store that
 * the calling scope resolves.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.settings.BarcodeScannerSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.BarcodeScannerSettingsRepositoryImpl
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Injection parameters are ignored, and resolution fails if no PreferencesDataStore definition is
 * registered in Koin.
 */
internal val BarcodeScannerSettingsRepositoryFactory: (Scope, ParametersHolder) -> BarcodeScannerSettingsRepository =
    { scope, _ ->
        BarcodeScannerSettingsRepositoryImpl(
            preferences =  scope.get(PreferencesDataStore::class)
        )
    }
