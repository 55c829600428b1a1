package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.scanner.ScannerScreen
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsOperationsNavGraphKt2 :
    Lambda<Unit>(3),
        Function3<NavBackStackEntry, Composer?, Int, Unit> {
    /**
     * Shows the scanner destination. The back-stack entry is ignored because the screen takes no
     * arguments.
     */
    override fun invoke(it: NavBackStackEntry, composer: Composer?, changed: Int) {
        if (isTraceInProgress()) {
            // Start and end sit behind the same isTraceInProgress check, so a section opened here
            // is closed once ScannerScreen returns.
            traceEventStart(
                504962944,
                changed,
                -1,
                "com.galnodex.datamobile.inventory.navigation.navGraphs.ComposableSingletons\$OperationsNavGraphKt.lambda-2.<anonymous> (OperationsNavGraph.kt:17)"
            )
        }
        ScannerScreen()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
