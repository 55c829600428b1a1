package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.SettingsContentScreen
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsSettingsGraphKt1 :
    Lambda<Unit>(3),
        Function3<NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(navBackStackEntry: NavBackStackEntry, composer: Composer?, changed: Int) {
        if (isTraceInProgress()) {
            // Paired with traceEventEnd under the same check, so the section always closes after
            // SettingsContentScreen.
            traceEventStart(
                -918873734,
                changed,
                -1,
                "com.galnodex.datamobile.inventory.navigation.navGraphs.ComposableSingletons\$SettingsGraphKt.lambda-1.<anonymous> (SettingsGraph.kt:22)"
            )
        }
        // A null bundle or a missing key makes both id and name fall back to "MAIN", so an entry
        // without arguments opens the main settings category.
        val settingsCategoryId =
            navBackStackEntry.arguments?.getString("category_id") ?: "MAIN"
        val settingsCategoryName =
            navBackStackEntry.arguments?.getString("category_name") ?: "MAIN"
        SettingsContentScreen(
            settingsCategoryId = settingsCategoryId,
            settingsCategoryName = settingsCategoryName
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
