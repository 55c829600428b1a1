/*
 * Builds the barcode details screen from the back-stack entry's arguments: subject id and barcode
 * value as strings, and the operation type as an int mapped to TypeOpenBarcodeForm.
 */
package com.galnodex.datamobile.inventory.navigation.navGraphs

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galnodex.datamobile.inventory.domain.enums.TypeOpenBarcodeForm
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details.SubjectBarcodeDetailsScreen

@JvmField
internal val subjectBarcodeDetailsDestination: @Composable (NavBackStackEntry) -> Unit =
    { navBackStackEntry: NavBackStackEntry ->

        val subjectId = navBackStackEntry.arguments?.getString("subject_id")!!
        val barcodeValue = navBackStackEntry.arguments?.getString("barcode_value")!!
        val itemOperationType =
            TypeOpenBarcodeForm.getByValue(navBackStackEntry.arguments?.getInt("operation_type", 0)!!)

        // Unknown operation types fall back to adding a new barcode
        SubjectBarcodeDetailsScreen(
            subjectId,
            barcodeValue,
            itemOperationType ?: TypeOpenBarcodeForm.ADD_NEW_BC
        )
    }
