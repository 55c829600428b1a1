/*
 * Holds preview lambdas for the scanner screen. The odd-numbered ones render ScannerScreen
 * directly with a preview state and view model. Each even-numbered one wraps the lambda just
 * before it as AppScaffold content, so the same screen can also be seen inside the app frame. The
 * even ones take PreviewHelperData as receiver, so they can only be invoked where such a receiver
 * is available.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.scanner

import androidx.compose.runtime.Composable
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.device.terminal.barcode.BarcodeType
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import com.galnodex.datamobile.inventory.ui.base.view.AppScaffold

object ScannerScreenPreviews {
    /**
     * Shows the screen with a sample GS1 DataMatrix value supplied as barcode data.
     */
    val scannerPreview1: @Composable () -> Unit =
        {
            ScannerScreen(
                state =
                    getPreviewScreenState(
                        BarcodeData(
                            value = "01012345678901281721022110ABCD1234217654",
                            barcodeType = BarcodeType.GS1_DATA_MATRIX,
                        ),
                    ),
                model = getPreviewViewModel(),
            )
        }

    val scannerPreview2: @Composable PreviewHelper.PreviewHelperData.() -> Unit =
        { AppScaffold(content = scannerPreview1) }

    /**
     * Passes null barcode data, showing the screen before any scan.
     */
    val scannerPreview3: @Composable () -> Unit =
        {
            ScannerScreen(
                state = getPreviewScreenState(null),
                model = getPreviewViewModel(),
            )
        }

    val scannerPreview4: @Composable PreviewHelper.PreviewHelperData.() -> Unit =
        { AppScaffold(content = scannerPreview3) }

    val scannerPreview5: @Composable () -> Unit =
        {
            ScannerScreen(
                state = getPreviewScreenState(null),
                model = getPreviewViewModel(),
            )
        }

    val scannerPreview6: @Composable PreviewHelper.PreviewHelperData.() -> Unit =
        { AppScaffold(content = scannerPreview5) }
}
