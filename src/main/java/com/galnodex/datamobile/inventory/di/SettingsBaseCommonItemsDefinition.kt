/*
 * Creates the common base settings items from a resources provider and a settings manager, both
 * taken from the Koin scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.settings.app.base.SettingsBaseCommonItems
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsBaseCommonItemsDefinition :
    Function2<Scope, ParametersHolder, SettingsBaseCommonItems> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsBaseCommonItems {
        // Named arguments let each untyped get infer its target type from the constructor
        // parameter it fills.
        return SettingsBaseCommonItems(
            resourcesProvider = scope.get(),
            settingsManager = scope.get()
        )
    }
}
