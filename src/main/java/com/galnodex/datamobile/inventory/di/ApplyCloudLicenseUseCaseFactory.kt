/*
 * Builds an ApplyCloudLicenseUseCase for Koin by pulling its six collaborators from the calling
 * scope. The object is a Function2<Scope, ParametersHolder, T>, which is the shape Koin accepts as
 * a definition lambda, so it can be passed wherever a factory or single block would go. Call
 * parameters are ignored, and every dependency must already have a definition or scope.get throws
 * when this runs.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.DeviceIdManager
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.ApplyCloudLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.GetLicenseFromDataEntityUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.SaveCloudLicenseToLicenseFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.file.InitLicenseFromFileUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApplyCloudLicenseUseCaseFactory :
    Function2<Scope, ParametersHolder, ApplyCloudLicenseUseCase> {
    /**
     * Named arguments keep the wiring correct even if the constructor reorders its parameters.
     * InitLicenseFromFileUseCase is the type InitLicenseFromFileUseCaseFactory constructs, so
     * resolving it cascades into a GetLicenseFromFileUseCase as well.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApplyCloudLicenseUseCase =
        ApplyCloudLicenseUseCase(
            getLicenseFromDataEntityUseCase = scope.get<GetLicenseFromDataEntityUseCase>(),
            licenseProvider = scope.get<LicenseProvider>(),
            saveCloudLicenseToLicenseFileUseCase = scope.get<SaveCloudLicenseToLicenseFileUseCase>(),
            initLicenseFromFileUseCase = scope.get<InitLicenseFromFileUseCase>(),
            fileRepository = scope.get<FileRepository>(),
            deviceIdManager = scope.get<DeviceIdManager>(),
        )
}
