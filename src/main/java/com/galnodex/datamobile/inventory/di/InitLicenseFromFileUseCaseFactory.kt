/*
 * Supplies Koin with an InitLicenseFromFileUseCase built from settings, the license provider, a
 * GetLicenseFromFileUseCase and the validation-info verifier. The reader it receives is the type
 * GetLicenseFromFileUseCaseFactory constructs, and ApplyCloudLicenseUseCaseFactory requests the
 * result, which links the file and cloud license graphs.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.domain.usecases.VerifyAppValidateInformationUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.file.GetLicenseFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.file.InitLicenseFromFileUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InitLicenseFromFileUseCaseFactory :
    Function2<Scope, ParametersHolder, InitLicenseFromFileUseCase> {
    /**
     * Call parameters are not read, so every resolution depends only on what the scope holds.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): InitLicenseFromFileUseCase =
        InitLicenseFromFileUseCase(
            settingsManager = scope.get<SettingsManager>(),
            licenseProvider = scope.get<LicenseProvider>(),
            getLicenseFromFileUseCase = scope.get<GetLicenseFromFileUseCase>(),
            verifyAppValidateInformationUseCase = scope.get<VerifyAppValidateInformationUseCase>(),
        )
}
