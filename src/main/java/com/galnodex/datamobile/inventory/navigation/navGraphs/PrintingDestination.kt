package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.PrintingParams
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.PrintingScreen

internal object PrintingDestination {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        val savedStateHandle = backStackEntry.savedStateHandle
        // When the arguments bundle is null, every field is null. A missing string key also gives
        // null, but getInt returns 0 for an absent "quantity", so quantity is null only when
        // there is no bundle at all.
        val params = PrintingParams(
            subjectId = backStackEntry.arguments?.getString("subject_id"),
            articleId = backStackEntry.arguments?.getString("article_id"),
            barcode = backStackEntry.arguments?.getString("barcode_value"),
            quantity = backStackEntry.arguments?.getInt("quantity")
        )
        // The printing screen gets both the entry's saved state and the arguments read above.
        PrintingScreen(
            handle = savedStateHandle,
            params = params
        )
    }
}
