/*
 * Holds the details form's barcode text as Compose state, so every write through updateBarcode
 * recomposes its readers. The remember helper keeps one instance across recompositions and uses
 * initialBarcode only on the first composition.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/** The barcode value being edited on the form. */
class ArticleBarcodeDetailsScreenState(initialBarcode: String) {
    var editingBarcode: String by mutableStateOf(initialBarcode)
        private set

    fun updateBarcode(value: String) {
        editingBarcode = value
    }
}

@Composable
fun rememberArticleBarcodeDetailsScreenState(initialBarcode: String): ArticleBarcodeDetailsScreenState =
    remember { ArticleBarcodeDetailsScreenState(initialBarcode) }
