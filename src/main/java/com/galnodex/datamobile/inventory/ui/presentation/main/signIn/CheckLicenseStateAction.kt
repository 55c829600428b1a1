/*
 * Forwards the license-info event given at construction to the view model, so every call sends
 * that same event.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

internal class CheckLicenseStateAction(
    private val viewModel: SignInViewModelImpl,
    private val event: SignInViewModel.Event.RequireShowLicenseInfo
) {
    suspend operator fun invoke() {
        viewModel.sendEvent(event)
    }
}
