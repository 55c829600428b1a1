/*
 * Called like a composable through invoke, the object shows SettingsScannerScreen; the back-stack
 * entry is accepted but none of its arguments is read.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.scanner.SettingsScannerScreen

internal object SettingsScannerDestination {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        SettingsScannerScreen()
    }
}
