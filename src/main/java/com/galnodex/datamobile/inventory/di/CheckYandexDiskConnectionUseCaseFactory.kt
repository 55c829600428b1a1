/*
 * Supplies Koin with a CheckYandexDiskConnectionUseCase assembled from the network manager and
 * Yandex Disk repository resolved in the requesting scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.NetworkManager
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepository
import com.galnodex.datamobile.inventory.domain.usecases.CheckYandexDiskConnectionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A Function2 over Scope and ParametersHolder has the same shape as a Koin definition lambda with
 * a scope receiver, so this object can be registered directly as the definition.
 */
internal object CheckYandexDiskConnectionUseCaseFactory : Function2<Scope, ParametersHolder,
        CheckYandexDiskConnectionUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CheckYandexDiskConnectionUseCase =
        CheckYandexDiskConnectionUseCase(
            networkManager = scope.get<NetworkManager>(),
            yandexDiskRepository = scope.get<YandexDiskRepository>()
        )
}
