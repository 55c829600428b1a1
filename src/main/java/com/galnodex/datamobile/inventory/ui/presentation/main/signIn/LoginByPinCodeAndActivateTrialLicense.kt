package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.LoginCloudByPinCodeUseCase

/**
 * Вхід у «хмару» за PIN-кодом.
 */
internal suspend fun SignInViewModelImpl.loginByPinCodeAndActivateTrialLicense(
    pinCode: String
): Either<Failure, String> =
    loginCloudByPinCodeUseCase.run(LoginCloudByPinCodeUseCase.Params(pinCode))
