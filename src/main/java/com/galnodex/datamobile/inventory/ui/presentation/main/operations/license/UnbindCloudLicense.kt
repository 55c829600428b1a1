/*
 * Runs the unbind use case without parameters; success carries only UseCase.None, so callers learn
 * just whether it succeeded or failed.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase

internal suspend fun LicenseViewModelImpl.unbindCloudLicense(): Either<Failure, UseCase.None> {
    return unbindCloudLicenseUseCase.run()
}
