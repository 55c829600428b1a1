package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry

/**
 * Holds the three lambdas of the others graph. Each is built once with a key that must equal the
 * one its object passes to traceEventStart.
 */
object ComposableSingletonsOthersNavGraphKt {
    /**
     * Untracked (false) because the lambda reads nothing that can change between recompositions.
     */
    @JvmField
    var lambda_1: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(
            -563715621,
            false,
            ComposableSingletonsOthersNavGraphKt1
        ) as Function3<NavBackStackEntry, Composer, Int, Unit>

    @JvmField
    var lambda_2: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(
            645491858,
            false,
            ComposableSingletonsOthersNavGraphKt2
        ) as Function3<NavBackStackEntry, Composer, Int, Unit>

    @JvmField
    var lambda_3: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(
            -1257968237,
            false,
            ComposableSingletonsOthersNavGraphKt3
        ) as Function3<NavBackStackEntry, Composer, Int, Unit>
}
