package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.NetworkManager
import com.galnodex.datamobile.inventory.data.repositories.CloudRepository
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.BindCloudLicenseUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика Koin для BindCloudLicenseUseCase.
 */
@Suppress("FunctionName")
internal val BindCloudLicenseUseCaseFactory: (Scope, ParametersHolder) -> BindCloudLicenseUseCase = { s, _ ->
        BindCloudLicenseUseCase(
            s.get<NetworkManager>(),
            s.get<CloudRepository>(),
        )
    }
