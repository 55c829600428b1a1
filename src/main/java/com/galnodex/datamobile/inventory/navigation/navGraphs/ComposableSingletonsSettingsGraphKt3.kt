package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.db.SettingsDbScreen
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsSettingsGraphKt3 :
    Lambda<Unit>(3),
        Function3<NavBackStackEntry, Composer?, Int, Unit> {
    /**
     * Shows the database settings screen. No arguments are taken from the entry.
     */
    override fun invoke(it: NavBackStackEntry, composer: Composer?, changed: Int) {
        if (isTraceInProgress()) {
            // The trace label names this lambda and its source line, so profiler sections stay
            // apart.
            traceEventStart(
                -1253854028,
                changed,
                -1,
                "com.galnodex.datamobile.inventory.navigation.navGraphs.ComposableSingletons\$SettingsGraphKt.lambda-3.<anonymous> (SettingsGraph.kt:43)"
            )
        }
        SettingsDbScreen()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
