/*
 * Creates the subject inventory settings items from a resources provider and a settings manager
 * resolved in the Koin scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventSubjectItems
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsInventSubjectItemsDefinition :
    Function2<Scope, ParametersHolder, SettingsInventSubjectItems> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsInventSubjectItems {
        // Because the arguments are named, the untyped gets resolve by parameter type, and the
        // argument order does not matter.
        return SettingsInventSubjectItems(
            resourcesProvider = scope.get(),
            settingsManager = scope.get()
        )
    }
}
