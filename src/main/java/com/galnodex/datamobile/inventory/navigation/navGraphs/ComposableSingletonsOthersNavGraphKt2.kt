package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.LoadDataScreen
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsOthersNavGraphKt2 :
    Lambda<Unit>(3),
        Function3<NavBackStackEntry, Composer?, Int, Unit> {
    /**
     * Shows the data-loading screen. Nothing is taken from the back-stack entry.
     */
    override fun invoke(it: NavBackStackEntry, composer: Composer?, changed: Int) {
        if (isTraceInProgress()) {
            // The trace is opened and closed only while tracing is active, so the calls cost
            // nothing otherwise.
            traceEventStart(
                645491858,
                changed,
                -1,
                "com.galnodex.datamobile.inventory.navigation.navGraphs.ComposableSingletons\$OthersNavGraphKt.lambda-2.<anonymous> (OthersNavGraph.kt:16)"
            )
        }
        LoadDataScreen()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
