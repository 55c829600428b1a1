package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.usecases.license.CheckAppLicenseAccessUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.InitLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.InitCloudLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.file.InitLicenseFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.file.InitLicenseFromInventFileUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика Koin для InitLicenseUseCase.
 */
@Suppress("FunctionName")
internal val InitLicenseUseCaseFactory: (Scope, ParametersHolder) -> InitLicenseUseCase = { s, _ ->
        InitLicenseUseCase(
            s.get<SettingsManager>(),
            s.get<LicenseProvider>(),
            s.get<FileRepository>(),
            s.get<InitCloudLicenseUseCase>(),
            s.get<InitLicenseFromFileUseCase>(),
            s.get<InitLicenseFromInventFileUseCase>(),
            s.get<CheckAppLicenseAccessUseCase>(),
        )
    }
