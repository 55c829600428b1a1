package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.ForgetCloudTokenUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика Koin для ForgetCloudTokenUseCase.
 */
@Suppress("FunctionName")
internal val ForgetCloudTokenUseCaseFactory: (Scope, ParametersHolder) -> ForgetCloudTokenUseCase = { s, _ ->
        ForgetCloudTokenUseCase(
            s.get<SettingsManager>(),
        )
    }
