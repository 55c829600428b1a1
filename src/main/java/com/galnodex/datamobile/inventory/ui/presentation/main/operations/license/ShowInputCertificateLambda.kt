/*
 * A zero-argument callback that sends ShowInputCertificate to the shared handler, sending the same
 * action each time and keeping no state.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.handler.LicenseActionHandler

/**
 * Функция ввода сертификата.
 */
internal class ShowInputCertificateLambda(
    private val actionHandler: LicenseActionHandler
) : () -> Unit {
    override fun invoke() = actionHandler.handle(LicenseScreenAction.ShowInputCertificate)
}
