/*
 * A zero-argument callback that sends ShowSelectWorkMode to the shared handler, which decides how
 * work-mode selection is shown.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.handler.LicenseActionHandler

/**
 * Функция выбора режима работы лицензии.
 */
internal class ShowSelectWorkModeLambda(
    private val actionHandler: LicenseActionHandler
) : () -> Unit {
    override fun invoke() = actionHandler.handle(LicenseScreenAction.ShowSelectWorkMode)
}
