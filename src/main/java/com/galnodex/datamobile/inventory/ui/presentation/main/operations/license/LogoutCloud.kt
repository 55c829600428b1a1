/*
 * Extension on the license view model that runs the cloud license reset use case with a fixed true
 * flag and returns its Either.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.ResetCloudLicenseUseCase

internal suspend fun LicenseViewModelImpl.logoutCloud(): Either<Failure, Boolean> {
    return resetCloudLicenseUseCase.run(ResetCloudLicenseUseCase.Params(true))
}
