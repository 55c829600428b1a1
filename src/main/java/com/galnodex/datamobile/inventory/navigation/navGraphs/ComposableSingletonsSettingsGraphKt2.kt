package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange.SettingsExchangeScreen
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsSettingsGraphKt2 :
    Lambda<Unit>(3),
        Function3<NavBackStackEntry, Composer?, Int, Unit> {
    /**
     * Shows the exchange settings screen. The entry is not read.
     */
    override fun invoke(it: NavBackStackEntry, composer: Composer?, changed: Int) {
        if (isTraceInProgress()) {
            // changed goes in as the first flags word, and -1 stands in for a second one this
            // lambda does not have.
            traceEventStart(
                972628070,
                changed,
                -1,
                "com.galnodex.datamobile.inventory.navigation.navGraphs.ComposableSingletons\$SettingsGraphKt.lambda-2.<anonymous> (SettingsGraph.kt:34)"
            )
        }
        SettingsExchangeScreen()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
