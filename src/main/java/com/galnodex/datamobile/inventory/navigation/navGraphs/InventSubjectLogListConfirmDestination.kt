/*
 * Shows the confirmation for a list of scanned RFID values with subject ids. It takes the "list"
 * and "scan_info" arguments and leaves the destination empty when either is missing.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectScanInfo
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.RfidValueWithSubjectId
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logListConfirm.InventSubjectLogListConfirmScreen

@Composable
fun InventSubjectLogListConfirmDestination(navBackStackEntry: NavBackStackEntry) {
    // toList() copies the parcelable ArrayList into a read-only List; an empty list is still
    // non-null and still reaches the screen.
    navBackStackEntry.arguments?.getParcelableArrayList<RfidValueWithSubjectId>("list")?.toList()
        ?.let { scanInfoList ->
            navBackStackEntry.arguments?.getParcelable<InventSubjectScanInfo>("scan_info")
                ?.let { scanInfo ->
                    InventSubjectLogListConfirmScreen(
                        list = scanInfoList,
                        scanInfo = scanInfo
                    )
                }
        }
}
