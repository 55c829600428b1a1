package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.DeviceIdManager
import com.galnodex.datamobile.inventory.data.managers.NetworkManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.BuildInfoProvider
import com.galnodex.datamobile.inventory.data.repositories.CloudRepository
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.ActivateTrialLicenseUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика Koin для ActivateTrialLicenseUseCase.
 */
@Suppress("FunctionName")
internal val ActivateTrialLicenseUseCaseFactory: (Scope, ParametersHolder) -> ActivateTrialLicenseUseCase = { s, _ ->
        ActivateTrialLicenseUseCase(
            s.get<SettingsManager>(),
            s.get<NetworkManager>(),
            s.get<BuildInfoProvider>(),
            s.get<CloudRepository>(),
            s.get<DeviceIdManager>(),
        )
    }
