/*
 * Mirrors InitLicenseFromFileUseCaseFactory for the invent-file variant. It uses the same settings
 * manager, license provider and verifier, but takes GetLicenseFromInventFileUseCase as the reader,
 * which brings a FileRepository into the graph. No other factory here requests the resulting use
 * case.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.domain.usecases.VerifyAppValidateInformationUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.file.GetLicenseFromInventFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.file.InitLicenseFromInventFileUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InitLicenseFromInventFileUseCaseFactory :
    Function2<Scope, ParametersHolder, InitLicenseFromInventFileUseCase> {
    /**
     * Unlike the sibling factory, the verifier is listed before the reader here. Only the argument
     * names decide which parameter each value fills.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): InitLicenseFromInventFileUseCase =
        InitLicenseFromInventFileUseCase(
            settingsManager = scope.get<SettingsManager>(),
            licenseProvider = scope.get<LicenseProvider>(),
            verifyAppValidateInformationUseCase = scope.get<VerifyAppValidateInformationUseCase>(),
            getLicenseFromInventFileUseCase = scope.get<GetLicenseFromInventFileUseCase>(),
        )
}
