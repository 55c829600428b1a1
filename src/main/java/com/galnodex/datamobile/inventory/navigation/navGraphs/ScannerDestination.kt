/*
 * Shows the scanner screen; the back stack entry is accepted but nothing in it is read.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.scanner.ScannerScreen

internal object ScannerDestination {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        ScannerScreen()
    }
}
