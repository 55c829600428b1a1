/*
 * Creates the article settings items with only resources, which the calling scope resolves.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventArticleItems
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * No settings manager is supplied here, and any injection parameters are ignored.
 */
internal val SettingsInventArticleItemsFactory: (Scope, ParametersHolder) -> SettingsInventArticleItems =
    { scope, _ ->
        SettingsInventArticleItems(
            resources = scope.get()
        )
    }
