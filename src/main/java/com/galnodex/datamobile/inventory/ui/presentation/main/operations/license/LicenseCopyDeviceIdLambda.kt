/*
 * Turns a string-taking click callback into a CopyDeviceId action on the shared action handler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.handler.LicenseActionHandler

/**
 * Функция копирования идентификатора устройства.
 */
internal class LicenseCopyDeviceIdLambda(
    private val actionHandler: LicenseActionHandler
) : (String) -> Unit {
    /**
     * The string argument is not forwarded, because the action carries no value.
     */
    override fun invoke(p1: String) = actionHandler.handle(LicenseScreenAction.CopyDeviceId)
}
