/*
 * Creates InitCloudLicenseUseCase, which has the widest graph here with ten dependencies: logging,
 * settings, build info, the license provider, file and device-id access, fetching a cloud license,
 * applying it, and saving and verifying app validation information. Resolving
 * ApplyCloudLicenseUseCase cascades through the dependencies that ApplyCloudLicenseUseCaseFactory
 * requests. SaveAppValidateInformationUseCase is the type SaveAppValidateInformationUseCaseFactory
 * builds, so definitions for those types must be loaded before this one is first resolved.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.managers.DeviceIdManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.BuildInfoProvider
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.usecases.SaveAppValidateInformationUseCase
import com.galnodex.datamobile.inventory.domain.usecases.VerifyAppValidateInformationUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.ApplyCloudLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.GetCloudLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.InitCloudLicenseUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InitCloudLicenseUseCaseFactory :
    Function2<Scope, ParametersHolder, InitCloudLicenseUseCase> {
    /**
     * Each scope.get runs in argument order. If Koin cannot resolve one of them, the exception
     * aborts construction and no use case is returned.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): InitCloudLicenseUseCase =
        InitCloudLicenseUseCase(
            logger = scope.get<Logger>(),
            settingsManager = scope.get<SettingsManager>(),
            buildInfoProvider = scope.get<BuildInfoProvider>(),
            licenseProvider = scope.get<LicenseProvider>(),
            fileRepository = scope.get<FileRepository>(),
            getCloudLicenseUseCase = scope.get<GetCloudLicenseUseCase>(),
            applyCloudLicenseUseCase = scope.get<ApplyCloudLicenseUseCase>(),
            saveAppValidateInformationUseCase = scope.get<SaveAppValidateInformationUseCase>(),
            verifyAppValidateInformationUseCase = scope.get<VerifyAppValidateInformationUseCase>(),
            deviceIdManager = scope.get<DeviceIdManager>(),
        )
}
