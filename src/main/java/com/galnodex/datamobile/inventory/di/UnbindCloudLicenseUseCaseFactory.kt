package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.NetworkManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.repositories.CloudRepository
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.UnbindCloudLicenseUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика Koin для UnbindCloudLicenseUseCase.
 */
@Suppress("FunctionName")
internal val UnbindCloudLicenseUseCaseFactory: (Scope, ParametersHolder) -> UnbindCloudLicenseUseCase = { s, _ ->
        UnbindCloudLicenseUseCase(
            s.get<SettingsManager>(),
            s.get<LicenseProvider>(),
            s.get<NetworkManager>(),
            s.get<CloudRepository>(),
        )
    }
