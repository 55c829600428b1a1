/*
 * Creates the service logger settings items from four scope-resolved dependencies: resources,
 * settings manager, build info provider and cloud service.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.settings.app.service.SettingsServiceLoggerItems
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each get() infers its type from the matching constructor parameter and fails if Koin has no
 * definition for it.
 */
internal val SettingsServiceLoggerItemsFactory: (Scope, ParametersHolder) -> SettingsServiceLoggerItems =
    { scope, _ ->
        SettingsServiceLoggerItems(
            resources = scope.get(),
            settingsManager = scope.get(),
            buildInfoProvider = scope.get(),
            cloudService = scope.get(),
        )
    }
