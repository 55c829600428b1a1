/*
 * Reloads the license from the cloud in a fixed order: the cloud token is forgotten first, then
 * cloud license initialization runs.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.InitCloudLicenseUseCase

/**
 * Action for loading license from cloud.
 * @see LicenseViewModelImpl.forgetCloudTokenUseCase
 * @see LicenseViewModelImpl.initCloudLicenseUseCase
 */
class LoadLicenseFromCloudAction(
    private val viewModel: LicenseViewModelImpl
) {
    /**
     * A Left from forgetting the token is rewrapped and returned, so initialization is skipped; on
     * Right the init use case's result is returned as is.
     */
    suspend fun run(): Either<Failure, UseCase.None> =
        when (val result = viewModel.forgetCloudTokenUseCase.run()) {
            is Either.Left -> Either.Left(result.a)
            is Either.Right ->
                viewModel.initCloudLicenseUseCase.run(InitCloudLicenseUseCase.Params)
        }
}
