/*
 * Builds a no-argument callback that, on every invocation, asks the action handler to show the
 * database import confirmation.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.db

import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.handler.SettingsDbActionHandler

internal fun settingsDbConfirmImportAction(
    actionHandler: SettingsDbActionHandler
): () -> Unit = { actionHandler.handle(SettingsDbScreenAction.ShowConfirmImportDb) }
