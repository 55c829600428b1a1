/*
 * Assembles GetLicenseFromFileUseCase for Koin from the device-id manager, the data-entity license
 * reader, the license cipher and two blacklist checkers. It differs from
 * GetLicenseFromInventFileUseCaseFactory only in not supplying a FileRepository, so changes to the
 * shared dependencies usually belong in both factories.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.DeviceIdManager
import com.galnodex.datamobile.inventory.domain.usecases.license.DeviceInBlackListChecker
import com.galnodex.datamobile.inventory.domain.usecases.license.DeviceInOldBlackListChecker
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.GetLicenseFromDataEntityUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.file.GetLicenseFromFileUseCase
import com.galnodex.datamobile.inventory.licensing.LicenseCryptoCipher

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetLicenseFromFileUseCaseFactory :
    Function2<Scope, ParametersHolder, GetLicenseFromFileUseCase> {
    /**
     * The two blacklist checkers are resolved independently, so whether each is a shared or fresh
     * instance is decided by its own registration, not here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetLicenseFromFileUseCase =
        GetLicenseFromFileUseCase(
            deviceIdManager = scope.get<DeviceIdManager>(),
            getLicenseFromDataEntityUseCase = scope.get<GetLicenseFromDataEntityUseCase>(),
            licenseCryptoCipher = scope.get<LicenseCryptoCipher>(),
            deviceInBlackListChecker = scope.get<DeviceInBlackListChecker>(),
            deviceInOldBlackListChecker = scope.get<DeviceInOldBlackListChecker>(),
        )
}
