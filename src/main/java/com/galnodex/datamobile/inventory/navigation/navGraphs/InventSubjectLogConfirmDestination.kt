/*
 * Shows the log confirmation for one subject. It is built from the "subject_id" string and the
 * "scan_info" parcelable, plus a remembered holder for the entry's saved state handle.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.InventSubjectLogConfirmScreen

@Composable
fun InventSubjectLogConfirmDestination(navBackStackEntry: NavBackStackEntry) {
    // Remembered before the argument checks, so this remember call runs on every composition
    // whether or not the arguments are present.
    val savedStateHandle = remember { mutableStateOf(navBackStackEntry.savedStateHandle) }
    // Both arguments must be present; a missing bundle, key or value stops the let chain and
    // nothing is composed.
    navBackStackEntry.arguments?.getString("subject_id")?.let { subjectId ->
        navBackStackEntry.arguments?.getParcelable<InventSubjectScanInfo>("scan_info")
            ?.let { scanInfo ->
                InventSubjectLogConfirmScreen(
                    savedStateHandleState = savedStateHandle,
                    subjectId = subjectId,
                    scanInfo = scanInfo
                )
            }
    }
}
