package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.scanner.SettingsScannerScreen
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsSettingsGraphKt4 :
    Lambda<Unit>(3),
        Function3<NavBackStackEntry, Composer?, Int, Unit> {
    /**
     * Shows the scanner settings screen, with the back-stack entry unused.
     */
    override fun invoke(it: NavBackStackEntry, composer: Composer?, changed: Int) {
        if (isTraceInProgress()) {
            // Start and end share one isTraceInProgress check, so a trace section never stays open
            // after the screen.
            traceEventStart(
                -1062077892,
                changed,
                -1,
                "com.galnodex.datamobile.inventory.navigation.navGraphs.ComposableSingletons\$SettingsGraphKt.lambda-4.<anonymous> (SettingsGraph.kt:52)"
            )
        }
        SettingsScannerScreen()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
