/*
 * Supplies a GetBondedDevicesUseCase whose only dependency, the BluetoothAdapterProvider, is
 * fetched from the Koin scope with no qualifier or parameters. As a result, the default binding of
 * that provider type is injected.
 */
package com.galnodex.datamobile.inventory.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetBondedDevicesUseCaseFactory : Function2<Scope, ParametersHolder, com.galnodex.datamobile.inventory.domain.usecases.GetBondedDevicesUseCase> {
    override operator fun invoke(_scope: Scope, it: ParametersHolder): com.galnodex.datamobile.inventory.domain.usecases.GetBondedDevicesUseCase {
        return com.galnodex.datamobile.inventory.domain.usecases.GetBondedDevicesUseCase(
            _scope.get<com.galnodex.datamobile.inventory.data.providers.BluetoothAdapterProvider>(null, null),
        )
    }
}
