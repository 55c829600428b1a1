package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.LoginCloudByPinCodeUseCase

/**
 * Action for logging in with PIN code.
 * @property pinCode PIN code.
 * @see LicenseViewModelImpl.loginCloudByPinCodeUseCase
 */
@Suppress("MemberVisibilityCanBePrivate")
class LoginByPinCodeAction(
    private val viewModel: LicenseViewModelImpl,
    private val pinCode: String
) {
    /**
     * The PIN code goes to the use case unchanged; the login result is returned to the caller as
     * is.
     */
    suspend fun run() = viewModel.loginCloudByPinCodeUseCase.run(
        LoginCloudByPinCodeUseCase.Params(pinCode)
    )
}
