package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Holds one composable lambda per operations destination, so each is created once and reused on
 * every recomposition instead of being rebuilt.
 */
object ComposableSingletonsOperationsNavGraphKt {
    @JvmField
    val lambda_1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { OperationsNavGraphContent1(it) }

    @JvmField
    val lambda_2: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { ComposableSingletonsOperationsNavGraphKt2(it) }

    @JvmField
    val lambda_3: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { ComposableSingletonsOperationsNavGraphKt3(it) }

    @JvmField
    val lambda_4: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { ComposableSingletonsOperationsNavGraphKt4(it) }
}
