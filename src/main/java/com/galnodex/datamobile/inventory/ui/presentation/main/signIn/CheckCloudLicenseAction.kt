/*
 * Runs the cloud license initialization use case with a null parameter and returns its Either
 * unchanged. Success carries only UseCase.None, so callers learn nothing beyond whether a Failure
 * occurred.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase

internal class CheckCloudLicenseAction(private val viewModel: SignInViewModelImpl) {
    suspend operator fun invoke(): Either<Failure, UseCase.None> {
        return viewModel.initCloudLicenseUseCase.run(null)
    }
}
