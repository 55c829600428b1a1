/*
 * Creates the main settings items from the resources, license and build info providers resolved in
 * the Koin scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.settings.app.SettingsMainItems
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsMainItemsDefinition :
    Function2<Scope, ParametersHolder, SettingsMainItems> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsMainItems {
        // Each untyped get is inferred from the named parameter it fills, so a parameter type
        // change also changes what gets resolved.
        return SettingsMainItems(
            resourcesProvider = scope.get(),
            licenseProvider = scope.get(),
            buildInfoProvider = scope.get()
        )
    }
}
