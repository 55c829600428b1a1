package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.SearchRfidScreen
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsOperationsNavGraphKt3 :
    Lambda<Unit>(3),
        Function3<NavBackStackEntry, Composer?, Int, Unit> {
    /**
     * Shows the RFID search destination and passes it this entry's saved state.
     */
    override fun invoke(backStackEntry: NavBackStackEntry, composer: Composer?, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                30936961,
                changed,
                -1,
                "com.galnodex.datamobile.inventory.navigation.navGraphs.ComposableSingletons\$OperationsNavGraphKt.lambda-3.<anonymous> (OperationsNavGraph.kt:20)"
            )
        }
        // The handle belongs to this back-stack entry, so values stored in it last as long as the
        // entry does, not just as long as this composition.
        val savedStateHandle = backStackEntry.savedStateHandle
        SearchRfidScreen(
            savedStateHandle = savedStateHandle
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
