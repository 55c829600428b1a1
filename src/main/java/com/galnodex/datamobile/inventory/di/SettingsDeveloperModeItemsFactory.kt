/*
 * Creates the developer mode settings items from four scope-resolved dependencies: resources,
 * build info provider, settings manager and cloud service.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.settings.app.developerMode.SettingsDeveloperModeItems
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each get() infers its type from the matching constructor parameter and fails if Koin lacks that
 * definition.
 */
internal val SettingsDeveloperModeItemsFactory: (Scope, ParametersHolder) -> SettingsDeveloperModeItems =
    { scope, _ ->
        SettingsDeveloperModeItems(
            resources = scope.get(),
            buildInfoProvider = scope.get(),
            settingsManager = scope.get(),
            cloudService = scope.get(),
        )
    }
