package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.LicenseScreen
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsOthersNavGraphKt3 :
    Lambda<Unit>(3),
        Function3<NavBackStackEntry, Composer?, Int, Unit> {
    /**
     * Shows the license screen. The entry's arguments and saved state go unused.
     */
    override fun invoke(it: NavBackStackEntry, composer: Composer?, changed: Int) {
        if (isTraceInProgress()) {
            // This key must stay equal to the one given to composableLambdaInstance for this
            // lambda.
            traceEventStart(
                -1257968237,
                changed,
                -1,
                "com.galnodex.datamobile.inventory.navigation.navGraphs.ComposableSingletons\$OthersNavGraphKt.lambda-3.<anonymous> (OthersNavGraph.kt:20)"
            )
        }
        LicenseScreen()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
