/*
 * Creates the hotkey remap settings items from a resources provider, a settings manager and a
 * barcode scanner manager, all resolved from the Koin scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.settings.app.base.SettingsBaseHotkeysRemapItems
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsBaseHotkeysRemapItemsDefinition :
    Function2<Scope, ParametersHolder, SettingsBaseHotkeysRemapItems> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsBaseHotkeysRemapItems {
        // Each get takes its type from the named parameter. If any of the three lookups fails to
        // resolve, Koin throws before construction.
        return SettingsBaseHotkeysRemapItems(
            resourcesProvider = scope.get(),
            settingsManager = scope.get(),
            barcodeScannerManager = scope.get(),
        )
    }
}
