package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Holds the three lambdas of the others graph, each built once.
 */
object ComposableSingletonsOthersNavGraphKt {
    @JvmField
    val lambda_1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { ComposableSingletonsOthersNavGraphKt1(it) }

    @JvmField
    val lambda_2: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { ComposableSingletonsOthersNavGraphKt2(it) }

    @JvmField
    val lambda_3: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { ComposableSingletonsOthersNavGraphKt3(it) }
}
