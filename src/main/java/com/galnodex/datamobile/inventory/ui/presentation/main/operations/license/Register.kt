/*
 * Extension on the license view model that wraps the email in the use case's Params and returns
 * the cloud registration result unchanged, String or Failure.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.RegisterInCloudUseCase

internal suspend fun LicenseViewModelImpl.register(email: String): Either<Failure, String> {
    return registerInCloudUseCase.run(RegisterInCloudUseCase.Params(email))
}
