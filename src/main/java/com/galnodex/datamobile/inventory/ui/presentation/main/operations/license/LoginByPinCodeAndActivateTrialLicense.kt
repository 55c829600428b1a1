/*
 * Extension on the license view model that forwards the pin code to the cloud login use case and
 * returns its Either result, a String or a Failure, unchanged.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.LoginCloudByPinCodeUseCase

internal suspend fun LicenseViewModelImpl.loginByPinCodeAndActivateTrialLicense(pinCode: String):
        Either<Failure, String> {
    return loginCloudByPinCodeUseCase.run(LoginCloudByPinCodeUseCase.Params(pinCode))
}
