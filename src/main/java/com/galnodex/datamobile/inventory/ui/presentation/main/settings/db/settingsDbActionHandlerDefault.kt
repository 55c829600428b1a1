/*
 * Default provider that throws IllegalStateException when invoked, so a screen left without a real
 * action handler fails at once.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.db

import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.handler.SettingsDbActionHandler

val settingsDbActionHandlerDefault: () -> SettingsDbActionHandler = {
    error("No SettingsDbActionHandler provided")
}
