/*
 * Creates the device print settings items from a resources provider and a settings manager
 * resolved in the Koin scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.settings.app.device.SettingsDevicePrintItems
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsDevicePrintItemsDefinition :
    Function2<Scope, ParametersHolder, SettingsDevicePrintItems> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsDevicePrintItems {
        // Both lookups take their types from the named constructor parameters, not from explicit
        // type arguments.
        return SettingsDevicePrintItems(
            resourcesProvider = scope.get(),
            settingsManager = scope.get()
        )
    }
}
