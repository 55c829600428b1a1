/*
 * Starts a trial license through the view model's use case, using the merchant ID from its license
 * settings.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.ActivateTrialLicenseUseCase

/**
 * Action for activating a trial license.
 * @see LicenseViewModelImpl.activateTrialLicenseUseCase
 */
class ActivateTrialLicenseAction(
    private val viewModel: LicenseViewModelImpl
) {
    /**
     * The merchant ID is read on each call, not at construction.
     */
    suspend fun run() = viewModel.activateTrialLicenseUseCase.run(
        ActivateTrialLicenseUseCase.Params(viewModel.licenseSettings.merchantId)
    )
}
