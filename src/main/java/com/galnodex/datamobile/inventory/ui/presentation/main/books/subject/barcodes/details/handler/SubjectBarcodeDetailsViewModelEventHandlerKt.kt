/*
 * Supplies a Compose helper that builds the barcode details event handler once and keeps it across
 * recompositions.
 */
@file:JvmName("SubjectBarcodeDetailsViewModelEventHandlerKt")

package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details.SubjectBarcodeDetailsScreenState

@Composable
fun rememberSubjectBarcodeDetailsViewModelEventHandler(
    screenState: SubjectBarcodeDetailsScreenState
): SubjectBarcodeDetailsViewModelEventHandler {
    // With no keys, the handler keeps the first screen state passed in, and later arguments are
    // ignored.
    return remember {
        SubjectBarcodeDetailsViewModelEventHandler(screenState)
    }
}
