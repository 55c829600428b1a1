package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry

/**
 * Holds one composable lambda per operations destination, so each is created once and reused on
 * every recomposition instead of being rebuilt. Each key here must match the key its lambda passes
 * to traceEventStart.
 */
object ComposableSingletonsOperationsNavGraphKt {
    /**
     * false marks the lambda as untracked: it captures nothing that changes, so no recomposition
     * scope has to follow it.
     */
    @JvmField
    var lambda_1: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(
            -272319543,
            false,
            ComposableSingletonsOperationsNavGraphKt1
        ) as Function3<NavBackStackEntry, Composer, Int, Unit>

    @JvmField
    var lambda_2: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(
            504962944,
            false,
            ComposableSingletonsOperationsNavGraphKt2
        ) as Function3<NavBackStackEntry, Composer, Int, Unit>

    @JvmField
    var lambda_3: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(
            30936961,
            false,
            ComposableSingletonsOperationsNavGraphKt3
        ) as Function3<NavBackStackEntry, Composer, Int, Unit>

    @JvmField
    var lambda_4: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(
            -443089022,
            false,
            ComposableSingletonsOperationsNavGraphKt4
        ) as Function3<NavBackStackEntry, Composer, Int, Unit>
}
