/*
 * Creates the general subject settings items from resources and the settings manager resolved from
 * the calling scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventSubjectGeneralItems
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Both dependencies are inferred from constructor parameter types, and any passed parameters are
 * ignored.
 */
internal val SettingsInventSubjectGeneralItemsFactory: (Scope, ParametersHolder) -> SettingsInventSubjectGeneralItems =
    { scope, _ ->
        SettingsInventSubjectGeneralItems(
            resources = scope.get(),
            settingsManager = scope.get()
        )
    }
