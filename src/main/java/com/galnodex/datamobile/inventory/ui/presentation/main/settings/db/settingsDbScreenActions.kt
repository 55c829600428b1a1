/*
 * Wraps ActionsContent in a composable lambda bound to the given action handler, so callers can
 * pass the actions area as a slot.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.db

import androidx.compose.runtime.Composable

import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.handler.SettingsDbActionHandler

@Composable
private fun settingsDbScreenActions(
    actionHandler: SettingsDbActionHandler
): @Composable() () -> Unit = {
    ActionsContent(actionHandler)
}
