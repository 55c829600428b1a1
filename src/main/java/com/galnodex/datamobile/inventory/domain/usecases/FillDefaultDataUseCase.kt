package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase

/**
 * Fills the data a new install starts with: the demo data of the demo licence, with the default
 * admin as the only user.
 */
class FillDefaultDataUseCase(
    private val enableDemoLicenseDataUseCase: EnableDemoLicenseDataUseCase,
) : UseCase<UseCase.None, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure, None> = enableDemoLicenseDataUseCase.run(None)
}
