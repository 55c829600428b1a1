/*
 * Creates the article checks settings items from resources and the settings manager, both resolved
 * from the calling scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventArticleChecksItems
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Both dependencies are inferred from constructor parameter types, and injection parameters are
 * ignored.
 */
internal val SettingsInventArticleChecksItemsFactory: (Scope, ParametersHolder) -> SettingsInventArticleChecksItems =
    { scope, _ ->
        SettingsInventArticleChecksItems(
            resources = scope.get(),
            settingsManager = scope.get()
        )
    }
