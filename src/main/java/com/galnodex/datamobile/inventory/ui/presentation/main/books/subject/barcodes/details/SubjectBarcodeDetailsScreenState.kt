/*
 * Holds the barcode text edited on the details form as Compose state, so changes made through
 * updateBarcode recompose whatever reads editingBarcode.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/** The barcode value being edited on the form. */
class SubjectBarcodeDetailsScreenState(initialBarcode: String?) {
    var editingBarcode: String? by mutableStateOf(initialBarcode)
        private set

    fun updateBarcode(value: String?) {
        editingBarcode = value
    }
}

/**
 * remember has no key, so a later, different initialBarcode is ignored and the state created first
 * survives recompositions.
 */
@Composable
fun rememberSubjectBarcodeDetailsScreenState(initialBarcode: String?): SubjectBarcodeDetailsScreenState =
    remember { SubjectBarcodeDetailsScreenState(initialBarcode) }
