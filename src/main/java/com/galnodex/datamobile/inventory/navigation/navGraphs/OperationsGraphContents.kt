package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Holds one composable lambda per operations destination, so each is created once and reused on
 * every recomposition instead of being rebuilt.
 */
object OperationsGraphContents {
    @JvmField
    val operations: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { OperationsDestination(it) }

    @JvmField
    val scanner: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { ScannerDestination(it) }

    @JvmField
    val searchRfid: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { SearchRfidDestination(it) }

    @JvmField
    val printing: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { PrintingDestination(it) }
}
