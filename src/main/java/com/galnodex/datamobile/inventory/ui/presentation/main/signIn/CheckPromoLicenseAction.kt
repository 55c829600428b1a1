/*
 * Checks the trial license state for the stored merchant by passing the merchant id from the
 * settings' license into the trial-check use case. The Boolean answer or the Failure is returned
 * unchanged.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.CheckTrialLicenseUseCase

internal class CheckPromoLicenseAction(private val viewModel: SignInViewModelImpl) {
    suspend operator fun invoke(): Either<Failure, Boolean> =
        viewModel.checkTrialLicenseUseCase.run(
            CheckTrialLicenseUseCase.Params(
                viewModel.settingsManager.license.merchantId
            )
        )
}
