/*
 * Tests the Mertech scanner driver against the Scanner engine class: once connected, a decoded
 * barcode pushed through Scanner.deliver reaches the ScanInterface listener as BarcodeArgs, with
 * the type name mapped to a BarcodeTypes value. After CloseScanner, deliveries must no longer
 * reach the listener. Only ResultFromScanner records anything; the other callbacks are no-ops.
 */
package com.galnodex.datamobile.inventory.terminals

import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.objects.BarcodeArgs
import com.galnodex.datamobile.inventory.objects.Enums
import com.galnodex.datamobile.inventory.objects.RFIDArgs
import com.seuic.scanner.Scanner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MertechTest {

    private val barcodes = mutableListOf<BarcodeArgs>()

    private val listener = object : ScanInterface {
        override fun OnScanKeyPressed() {}
        override fun OnRFIDKeyPressed() {}
        override fun ResultFromScanner(barcode: BarcodeArgs) {
            barcodes += barcode
        }
        override fun ResultFromRFIDScanner(barcode: RFIDArgs) {}
        override fun OnScannerStatusChanged(status: Enums.ScannerStatus) {}
        override fun OnScannerBatteryStatusChanged(level: Int) {}
    }

    @Test
    fun barcodeDecodedByTheEngineReachesTheListenerWithItsType() {
        val driver = Mertech(ApplicationProvider.getApplicationContext(), listener)
        // ConnectToScanner must report success before the engine's deliveries are expected to
        // arrive.
        assertTrue(driver.ConnectToScanner())

        Scanner.deliver("4601234567893", "EAN-13")
        driver.CloseScanner()
        // A closed scanner passes nothing on.
        Scanner.deliver("0000", "EAN-13")

        // Only the barcode delivered before CloseScanner is counted, so the list holds exactly one
        // entry.
        assertEquals(1, barcodes.size)
        assertEquals("4601234567893", barcodes[0].Barcode)
        // The engine's type name "EAN-13" has to map to BarcodeTypes.EAN13.
        assertEquals(BarcodeArgs.BarcodeTypes.EAN13, barcodes[0].BarcodeType)
    }
}
