/*
 * Shows a settings category. Its id and name come from the entry's arguments, and each falls back
 * to "MAIN" when missing.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.settings.category.SettingsContentScreen

internal object SettingsCategoryDestination {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // Each value falls back on its own when the bundle or key is absent. The settings route
        // with no arguments, wired in mainGraph, therefore shows the main category.
        val settingsCategoryId =
            navBackStackEntry.arguments?.getString("category_id") ?: "MAIN"
        val settingsCategoryName =
            navBackStackEntry.arguments?.getString("category_name") ?: "MAIN"
        SettingsContentScreen(
            categoryId = settingsCategoryId,
            categoryName = settingsCategoryName
        )
    }
}
