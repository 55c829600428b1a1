package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.data.repositories.settings.InventImagesSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.InventImagesSettingsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition of the inventory images settings repository over the PreferencesDataStore resolved from the scope. Injection parameters are
 * unused.
 */
internal object InventImagesSettingsRepositoryDefinition :
    Function2<Scope, ParametersHolder, InventImagesSettingsRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InventImagesSettingsRepository {
        return InventImagesSettingsRepositoryImpl(scope.get<PreferencesDataStore>())
    }
}
