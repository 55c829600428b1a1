/*
 * The invoke operator lets the object be called like a composable; it shows SettingsExchangeScreen
 * and takes no argument from the entry.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.SettingsExchangeScreen

internal object SettingsExchangeDestination {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        SettingsExchangeScreen()
    }
}
