/*
 * Creates the general article settings items from resources and the settings manager that the
 * calling scope resolves.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventArticleGeneralItems
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The get() calls are typed by the constructor parameters, and passed parameters are ignored.
 */
internal val SettingsInventArticleGeneralItemsFactory: (Scope, ParametersHolder) -> SettingsInventArticleGeneralItems =
    { scope, _ ->
        SettingsInventArticleGeneralItems(
            resources = scope.get(),
            settingsManager = scope.get()
        )
    }
