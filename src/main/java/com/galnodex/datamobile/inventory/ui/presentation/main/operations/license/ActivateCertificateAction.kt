package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.ActivateCloudCertificateUseCase

/**
 * Action for activating a certificate.
 * @property certificate Certificate to activate.
 * @see LicenseViewModelImpl.activateCloudCertificateUseCase
 */
@Suppress("MemberVisibilityCanBePrivate")
class ActivateCertificateAction(
    private val viewModel: LicenseViewModelImpl,
    private val certificate: String
) {
    /**
     * The certificate string is forwarded as given, with no trimming or empty check here; the use
     * case result is returned.
     */
    suspend fun run() = viewModel
        .activateCloudCertificateUseCase.run(ActivateCloudCertificateUseCase.Params(certificate))
}
