/*
 * Renders one barcode row of a lazy list by index, giving each BarcodeItem the same print
 * permission flag.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode

internal class BarcodeListItemContent(
    private val barcodes: List<SubjectBarcode>,
    private val isCanPrint: Boolean
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must be below barcodes.size, or the list lookup throws.
        BarcodeItem(barcode = barcodes[index], isCanPrint = isCanPrint)
    }
}
