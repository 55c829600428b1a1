/*
 * Callable like a composable through its invoke operator; shows SettingsDbScreen and reads nothing
 * from the back-stack entry.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.SettingsDbScreen

internal object SettingsDbDestination {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        SettingsDbScreen()
    }
}
