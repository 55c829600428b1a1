package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.RegisterInCloudUseCase

/**
 * Реєстрація в «хмарі» за електронною поштою.
 */
internal suspend fun SignInViewModelImpl.registerInCloudAndActivateTrial(
    email: String
): Either<Failure, String> =
    registerInCloudUseCase.run(RegisterInCloudUseCase.Params(email))
