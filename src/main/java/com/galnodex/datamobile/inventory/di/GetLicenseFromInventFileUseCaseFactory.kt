/*
 * Builds GetLicenseFromInventFileUseCase from the scope using the same cipher, data-entity reader,
 * device-id manager and blacklist checkers as GetLicenseFromFileUseCaseFactory, plus a
 * FileRepository. That extra repository is the only difference between the two graphs.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.DeviceIdManager
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.usecases.license.DeviceInBlackListChecker
import com.galnodex.datamobile.inventory.domain.usecases.license.DeviceInOldBlackListChecker
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.GetLicenseFromDataEntityUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.file.GetLicenseFromInventFileUseCase
import com.galnodex.datamobile.inventory.licensing.LicenseCryptoCipher

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetLicenseFromInventFileUseCaseFactory :
    Function2<Scope, ParametersHolder, GetLicenseFromInventFileUseCase> {
    /**
     * The order of these get calls differs from the sibling factory. Because the arguments are
     * named, that order has no effect on which constructor slot each value fills, and Koin still
     * resolves them left to right.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetLicenseFromInventFileUseCase =
        GetLicenseFromInventFileUseCase(
            getLicenseFromDataEntityUseCase = scope.get<GetLicenseFromDataEntityUseCase>(),
            licenseCryptoCipher = scope.get<LicenseCryptoCipher>(),
            fileRepository = scope.get<FileRepository>(),
            deviceIdManager = scope.get<DeviceIdManager>(),
            deviceInBlackListChecker = scope.get<DeviceInBlackListChecker>(),
            deviceInOldBlackListChecker = scope.get<DeviceInOldBlackListChecker>(),
        )
}
