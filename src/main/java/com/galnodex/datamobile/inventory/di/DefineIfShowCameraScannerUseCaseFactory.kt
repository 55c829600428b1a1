/*
 * Assembles a DefineIfShowCameraScannerUseCase from a SystemServiceProvider and a
 * DeviceSettingsRepository, both fetched from the Koin scope when invoked.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.providers.SystemServiceProvider
import com.galnodex.datamobile.inventory.data.repositories.settings.DeviceSettingsRepository
import com.galnodex.datamobile.inventory.domain.usecases.DefineIfShowCameraScannerUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefineIfShowCameraScannerUseCaseFactory :
    Function2<Scope, ParametersHolder, DefineIfShowCameraScannerUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): DefineIfShowCameraScannerUseCase {
        // Named arguments with explicit type parameters tie each lookup to a concrete class.
        // Reordering the constructor's parameters therefore cannot swap the two dependencies.
        return DefineIfShowCameraScannerUseCase(
            systemServiceProvider = scope.get<SystemServiceProvider>(),
            settingsRepository = scope.get<DeviceSettingsRepository>()
        )
    }
}
