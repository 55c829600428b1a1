/*
 * Constructs CheckAppLicenseAccessUseCase from the Koin scope it is invoked in, wiring settings,
 * the license provider, cloud initialisation, validation-info verification, license-state checking
 * and the last-timestamp gate. Resolving InitCloudLicenseUseCase pulls in the chain that
 * InitCloudLicenseUseCaseFactory builds, including ApplyCloudLicenseUseCase, and no other factory
 * here depends on this use case.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.domain.usecases.VerifyAppValidateInformationUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.CheckAppLicenseAccessUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.CheckLicenseStateUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.InitCloudLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.IsCanCheckCloudLicenseByLastTimestampUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CheckAppLicenseAccessUseCaseFactory :
    Function2<Scope, ParametersHolder, CheckAppLicenseAccessUseCase> {
    /**
     * ParametersHolder is unused. All six inputs come from scope.get, which fails with a Koin
     * exception if any type has no definition.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): CheckAppLicenseAccessUseCase =
        CheckAppLicenseAccessUseCase(
            settingsManager = scope.get<SettingsManager>(),
            licenseProvider = scope.get<LicenseProvider>(),
            initCloudLicenseUseCase = scope.get<InitCloudLicenseUseCase>(),
            verifyAppValidateInformationUseCase = scope.get<VerifyAppValidateInformationUseCase>(),
            checkLicenseStateUseCase = scope.get<CheckLicenseStateUseCase>(),
            isCanCheckCloudLicenseByLastTimestampUseCase = scope.get<IsCanCheckCloudLicenseByLastTimestampUseCase>(),
        )
}
