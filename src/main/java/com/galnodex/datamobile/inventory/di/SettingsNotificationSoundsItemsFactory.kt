/*
 * Creates the notification sound settings items from resources and the settings manager, both
 * resolved from the calling scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.settings.app.notification.SettingsNotificationSoundsItems
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The get() calls are typed by the constructor parameters, and injection parameters are discarded.
 */
internal val SettingsNotificationSoundsItemsFactory: (Scope, ParametersHolder) -> SettingsNotificationSoundsItems =
    { scope, _ ->
        SettingsNotificationSoundsItems(
            resources = scope.get(),
            settingsManager = scope.get()
        )
    }
