package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.others.OthersScreen
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsOthersNavGraphKt1 :
    Lambda<Unit>(3),
        Function3<NavBackStackEntry, Composer?, Int, Unit> {
    /**
     * Shows the others screen and ignores the entry, since no arguments are read.
     */
    override fun invoke(it: NavBackStackEntry, composer: Composer?, changed: Int) {
        if (isTraceInProgress()) {
            // The label names the source line, so the trace section can be found in the profiler.
            traceEventStart(
                -563715621,
                changed,
                -1,
                "com.galnodex.datamobile.inventory.navigation.navGraphs.ComposableSingletons\$OthersNavGraphKt.lambda-1.<anonymous> (OthersNavGraph.kt:12)"
            )
        }
        OthersScreen()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
