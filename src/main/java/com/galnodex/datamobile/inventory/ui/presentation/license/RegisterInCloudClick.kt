/*
 * Click handler that forwards the email fixed at construction to the register-in-cloud callback.
 */
package com.galnodex.datamobile.inventory.ui.presentation.license

internal class RegisterInCloudClick(
    private val onRegisterInCloudClick: (String) -> Unit,
    private val confirmedEmail: String
) : Function0<Unit> {
    override fun invoke() {

        onRegisterInCloudClick(confirmedEmail)
    }


}
