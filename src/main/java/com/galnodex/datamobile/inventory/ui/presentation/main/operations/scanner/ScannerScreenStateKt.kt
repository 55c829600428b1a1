/*
 * Remembers one state instance per composition, so the stored barcode survives recomposition but
 * not leaving the composition.
 */
@file:JvmName("ScannerScreenStateKt")

package com.galnodex.datamobile.inventory.ui.presentation.main.operations.scanner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberScannerScreenState(): ScannerScreenState {
    return remember { ScannerScreenStateImpl() }
}
