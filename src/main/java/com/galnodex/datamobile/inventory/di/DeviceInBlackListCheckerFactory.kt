/*
 * Builds a DeviceInBlackListChecker for Koin from the DeviceIdManager that the requesting scope
 * resolves.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.DeviceIdManager
import com.galnodex.datamobile.inventory.domain.usecases.license.DeviceInBlackListChecker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Фабрика создания Use Case для проверки на попадание устройства в черный список. */
internal object DeviceInBlackListCheckerFactory : Function2<Scope, ParametersHolder, DeviceInBlackListChecker> {
    /**
     * Each call constructs a new checker. The parameters holder is never read, so anything passed
     * at injection time is dropped.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeviceInBlackListChecker {
        return DeviceInBlackListChecker(
            scope.get<DeviceIdManager>(),
        )
    }
}
