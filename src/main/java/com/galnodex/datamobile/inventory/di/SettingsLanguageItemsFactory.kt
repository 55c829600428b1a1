/*
 * Creates the language settings items from resources, the settings manager and the Android context
 * registered with Koin.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.settings.app.language.SettingsLanguageItems
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * androidContext() fails if Koin was started without an Android context, so this definition
 * depends on that setup.
 */
internal val SettingsLanguageItemsFactory: (Scope, ParametersHolder) -> SettingsLanguageItems =
    { scope, _ ->
        SettingsLanguageItems(
            resources = scope.get(),
            settingsManager = scope.get(),
            context = scope.androidContext()
        )
    }
