/*
 * Builds the license settings repository for Koin on top of the preferences store resolved from
 * the calling scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.settings.LicenseSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.LicenseSettingsRepositoryImpl
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The PreferencesDataStore class is named explicitly, and lookup fails if Koin has no definition
 * for it.
 */
internal val LicenseSettingsRepositoryFactory: (Scope, ParametersHolder) -> LicenseSettingsRepository =
    { scope, _ ->
        LicenseSettingsRepositoryImpl(
            preferences =  scope.get(PreferencesDataStore::class)
        )
    }
