/*
 * Creates the inventory settings items, which need only a resources provider taken from the Koin
 * scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventItems
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsInventItemsDefinition :
    Function2<Scope, ParametersHolder, SettingsInventItems> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsInventItems {
        // The single get infers its type from the named parameter it fills.
        return SettingsInventItems(
            resourcesProvider = scope.get()
        )
    }
}
