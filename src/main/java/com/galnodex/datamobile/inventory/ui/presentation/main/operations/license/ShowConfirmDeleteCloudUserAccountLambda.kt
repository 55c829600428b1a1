/*
 * A zero-argument click callback that asks the shared handler to show the confirmation for
 * deleting the cloud user account, sending the same action on every call.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.handler.LicenseActionHandler

/**
 * Функция диалогового окна удаления аккаунта.
 */
internal class ShowConfirmDeleteCloudUserAccountLambda(
    private val actionHandler: LicenseActionHandler
) : () -> Unit {
    override fun invoke() = actionHandler.handle(LicenseScreenAction.ShowConfirmDeleteCloudUserAccount)
}
