/*
 * Builds a DeviceInOldBlackListChecker for Koin. It resolves DeviceIdManager and then FileStorage
 * from the requesting scope and passes them in that positional order.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.DeviceIdManager
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.domain.usecases.license.DeviceInOldBlackListChecker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Фабрика создания Use Case для проверки на попадание устройства в устаревший черный список. */
internal object DeviceInOldBlackListCheckerFactory : Function2<Scope, ParametersHolder, DeviceInOldBlackListChecker> {
    /**
     * Each call creates a new checker and ignores the parameters holder. If either type has no
     * definition in the scope, Koin's get throws and no checker is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeviceInOldBlackListChecker {
        return DeviceInOldBlackListChecker(
            scope.get<DeviceIdManager>(),
            scope.get<FileStorage>(),
        )
    }
}
