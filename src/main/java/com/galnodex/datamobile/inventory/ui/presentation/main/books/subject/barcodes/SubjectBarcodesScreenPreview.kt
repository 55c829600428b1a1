/*
 * Shows SubjectBarcodesScreen in a preview backed by a stub view model, so the screen renders
 * without real data. Loading pushes three fixed barcodes to the screen as a Barcodes event, and
 * scanning and deletion do nothing.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes

import androidx.compose.runtime.Composable
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import kotlinx.coroutines.runBlocking

@Composable
internal fun PreviewHelper.PreviewHelperData.SubjectBarcodesScreenPreview() {
    SubjectBarcodesScreen(
        subjectId = "subjectId",
        // Stub view model that feeds a fixed list of barcodes into the screen
        viewModel = object : SubjectBarcodesViewModel() {
            // runBlocking blocks the caller until sendEvent finishes, so the barcode list is
            // delivered before loadData returns.
            override fun loadData() = runBlocking {
                sendEvent(
                    SubjectBarcodesViewModel.Event.BarcodeReceiving.Barcodes(
                        listOf(
                            SubjectBarcode(value = "123",  subjectId = "qwe"),
                            SubjectBarcode(value = "123456", subjectId = "qwerty"),
                            SubjectBarcode(value = "000", subjectId = "zxc")
                        )
                    )
                )
            }

            // The empty overrides keep scans and deletions from changing the fixed preview list.
            override fun onBarcodeScanned(barcodeData: BarcodeData) {}
            override fun deleteBarcode(barcode: SubjectBarcode) {}
        }
    )
}
