/*
 * Provides a composable that builds one event handler per composition and keeps it across
 * recompositions.
 */
@file:JvmName("ScannerViewModelEventHandlerKt")

package com.galnodex.datamobile.inventory.ui.presentation.main.operations.scanner.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.scanner.ScannerScreenState

/**
 * remember has no keys, so a screenState passed on a later recomposition is ignored.
 */
@Composable
fun rememberScannerViewModelEventHandler(
    screenState: ScannerScreenState
) = remember { ScannerViewModelEventHandler(screenState) }
