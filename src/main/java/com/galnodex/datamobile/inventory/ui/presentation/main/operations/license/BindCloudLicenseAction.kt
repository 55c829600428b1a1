package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.BindCloudLicenseUseCase

/**
 * Action for binding a cloud license.
 * @property certificate Cloud license certificate.
 * @see LicenseViewModelImpl.bindCloudLicenseUseCase
 */
@Suppress("MemberVisibilityCanBePrivate")
class BindCloudLicenseAction(
    private val viewModel: LicenseViewModelImpl,
    private val certificate: String
) {
    /**
     * Passes the certificate unchanged to the bind use case and returns its result to the caller
     * as is.
     */
    suspend fun run() = viewModel.bindCloudLicenseUseCase.run(
        BindCloudLicenseUseCase.Params(certificate)
    )
}
