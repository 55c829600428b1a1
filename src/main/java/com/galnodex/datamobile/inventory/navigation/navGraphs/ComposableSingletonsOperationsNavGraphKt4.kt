package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.PrintingParams
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.PrintingScreen
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsOperationsNavGraphKt4 :
    Lambda<Unit>(3),
        Function3<NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(backStackEntry: NavBackStackEntry, composer: Composer?, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                -443089022,
                changed,
                -1,
                "com.galnodex.datamobile.inventory.navigation.navGraphs.ComposableSingletons\$OperationsNavGraphKt.lambda-4.<anonymous> (OperationsNavGraph.kt:24)"
            )
        }
        val savedStateHandle = backStackEntry.savedStateHandle
        // When the arguments bundle is null, every field is null. A missing string key also gives
        // null, but getInt returns 0 for an absent "quantity", so barcodeCount is null only when
        // there is no bundle at all.
        val params = PrintingParams(
            subjectId = backStackEntry.arguments?.getString("subject_id"),
            articleId = backStackEntry.arguments?.getString("article_id"),
            barcode = backStackEntry.arguments?.getString("barcode_value"),
            barcodeCount = backStackEntry.arguments?.getInt("quantity")
        )
        // The printing screen gets both the entry's saved state and the arguments read above.
        PrintingScreen(
            savedStateHandle = savedStateHandle,
            params = params
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
