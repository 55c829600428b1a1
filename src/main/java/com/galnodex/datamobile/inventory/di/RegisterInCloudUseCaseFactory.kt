package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.DeviceIdManager
import com.galnodex.datamobile.inventory.data.managers.NetworkManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.CloudRepository
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.RegisterInCloudUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика Koin для RegisterInCloudUseCase.
 */
@Suppress("FunctionName")
internal val RegisterInCloudUseCaseFactory: (Scope, ParametersHolder) -> RegisterInCloudUseCase = { s, _ ->
        RegisterInCloudUseCase(
            s.get<SettingsManager>(),
            s.get<NetworkManager>(),
            s.get<CloudRepository>(),
            s.get<DeviceIdManager>(),
        )
    }
