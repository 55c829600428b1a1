/*
 * Creates the image settings items from resources and the settings manager, both resolved from the
 * calling scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventImagesItems
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Both lookups are inferred from constructor parameter types, and passed parameters are discarded.
 */
internal val SettingsInventImagesItemsFactory: (Scope, ParametersHolder) -> SettingsInventImagesItems =
    { scope, _ ->
        SettingsInventImagesItems(
            resources = scope.get(),
            settingsManager = scope.get()
        )
    }
