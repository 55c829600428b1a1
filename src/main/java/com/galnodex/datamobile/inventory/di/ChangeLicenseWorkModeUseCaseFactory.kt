package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.domain.usecases.DisableDemoLicenseDataUseCase
import com.galnodex.datamobile.inventory.domain.usecases.EnableDemoLicenseDataUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.ChangeLicenseWorkModeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.InitLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.ResetCloudLicenseUseCase
import com.galnodex.datamobile.inventory.licensing.CloudAccountManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика Koin для ChangeLicenseWorkModeUseCase.
 */
@Suppress("FunctionName")
internal val ChangeLicenseWorkModeUseCaseFactory: (Scope, ParametersHolder) -> ChangeLicenseWorkModeUseCase = { s, _ ->
        ChangeLicenseWorkModeUseCase(
            s.get<DisableDemoLicenseDataUseCase>(),
            s.get<EnableDemoLicenseDataUseCase>(),
            s.get<InitLicenseUseCase>(),
            s.get<SettingsManager>(),
            s.get<CloudAccountManager>(),
            s.get<ResetCloudLicenseUseCase>(),
        )
    }
