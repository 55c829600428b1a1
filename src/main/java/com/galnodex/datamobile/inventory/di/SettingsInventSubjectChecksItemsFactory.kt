/*
 * Creates the subject checks settings items from resources and the settings manager that the
 * calling scope resolves.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventSubjectChecksItems
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The get() calls are typed by the constructor parameters, and injection parameters are ignored.
 */
internal val SettingsInventSubjectChecksItemsFactory: (Scope, ParametersHolder) -> SettingsInventSubjectChecksItems =
    { scope, _ ->
        SettingsInventSubjectChecksItems(
            resources = scope.get(),
            settingsManager = scope.get()
        )
    }
