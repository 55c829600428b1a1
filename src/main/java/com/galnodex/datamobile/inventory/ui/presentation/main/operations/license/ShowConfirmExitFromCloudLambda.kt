/*
 * A zero-argument callback that sends ShowConfirmExitFromCloud, so the handler shows a
 * confirmation before leaving cloud.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.handler.LicenseActionHandler

/**
 * Функция подтверждения выхода из облака.
 */
internal class ShowConfirmExitFromCloudLambda(
    private val actionHandler: LicenseActionHandler
) : () -> Unit {
    override fun invoke() = actionHandler.handle(LicenseScreenAction.ShowConfirmExitFromCloud)
}
