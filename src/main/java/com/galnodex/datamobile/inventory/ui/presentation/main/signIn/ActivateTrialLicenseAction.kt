/*
 * Activates a trial license for the merchant whose id is stored in the view model's settings. It
 * passes that id to the trial activation use case and returns the use case's Boolean or Failure
 * unchanged.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.ActivateTrialLicenseUseCase

internal class ActivateTrialLicenseAction(private val viewModel: SignInViewModelImpl) {
    /**
     * The merchant id is read on each call, so it reflects whatever license is stored at that
     * moment.
     */
    suspend operator fun invoke(): Either<Failure, Boolean> =
        viewModel.activateTrialUseCase.run(
            ActivateTrialLicenseUseCase.Params(
                viewModel.settingsManager.license.merchantId
            )
        )
}
