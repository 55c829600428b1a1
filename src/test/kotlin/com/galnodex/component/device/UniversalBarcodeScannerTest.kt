/*
 * Checks the scanner that getBarcodeScanner returns for the UNIVERSAL vendor, running under
 * Robolectric. Each test sends the scan broadcast the scanner listens for and collects what
 * reaches the listener. Each test connects before broadcasting and disconnects at the end. The
 * shared scanned list gathers every delivered BarcodeData in order of arrival.
 */
package com.galnodex.component.device

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.component.device.terminal.barcode.BarcodeScannerListener
import com.galnodex.component.device.terminal.barcode.BarcodeScannerParams
import com.galnodex.component.device.terminal.barcode.BarcodeScannerVendor
import com.galnodex.component.device.terminal.barcode.BarcodeType
import com.galnodex.component.device.terminal.barcode.getBarcodeScanner
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UniversalBarcodeScannerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val scanned = mutableListOf<BarcodeData>()
    private val listener = object : BarcodeScannerListener {
        override fun onBarcodeScanned(data: BarcodeData) {
            scanned += data
        }

        // Left empty; no test here expects this callback.
        override fun onCantObtainScannedBarcode() = Unit
    }

    private fun broadcast(value: String, type: String) {
        context.sendBroadcast(
            Intent("android.intent.ACTION_DECODE_DATA")
                .putExtra("barcode_string", value)
                .putExtra("barcodeType", type)
        )
        // The receiver runs on the main looper, so the queued broadcast must be drained before the
        // assertions read scanned.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun scanBroadcastReachesTheListenerWithDataAndType() {
        val scanner = getBarcodeScanner(BarcodeScannerVendor.UNIVERSAL, context, BarcodeScannerParams(), listener)
        scanner.connect()
        // The value arrives with a trailing CR LF and the type as a text label. The assertion
        // expects the line ending stripped and the label mapped to BarcodeType.GS1_DATA_MATRIX.
        broadcast("0104601234567890\r\n", "GS1 DataMatrix")
        assertEquals(listOf(BarcodeData("0104601234567890", BarcodeType.GS1_DATA_MATRIX)), scanned)

        scanner.disconnect()
        broadcast("after", "Code 128")
        // The count stays at one because after disconnect the broadcast no longer reaches the
        // listener.
        assertEquals(1, scanned.size)
    }

    @Test
    fun sameBarcodeAgainWithinIntervalIsDropped() {
        // With a 60 000 ms window, the second A1 sent right after the first is dropped. B2 differs
        // and passes, so the result is A1 then B2.
        val params = BarcodeScannerParams(isIgnoreDoubleBarcode = true, ignoreDoubleBarcodeInterval = 60_000)
        val scanner = getBarcodeScanner(BarcodeScannerVendor.UNIVERSAL, context, params, listener)
        scanner.connect()
        broadcast("A1", "Code 128")
        broadcast("A1", "Code 128")
        broadcast("B2", "Code 128")
        assertEquals(listOf("A1", "B2"), scanned.map { it.value })
        scanner.disconnect()
    }
}
