/*
 * Keeps the others graph content lambdas in one object, so each is built once and then reused.
 * Each lambda passes the back-stack entry on to its destination and leaves the animation scope
 * unused.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Holds the three lambdas of the others graph, each built once.
 */
object OthersGraphContents {
    @JvmField
    val others: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { OthersDestination(it) }

    @JvmField
    val loadData: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { LoadDataDestination(it) }

    @JvmField
    val license: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { LicenseDestination(it) }
}
