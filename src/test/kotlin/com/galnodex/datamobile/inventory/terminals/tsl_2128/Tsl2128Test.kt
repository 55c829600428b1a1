/*
 * Tests the Tsl2128 RFID driver together with the ReaderManager and AsciiCommander classes. The
 * driver is started on an Activity, a USB reader is paired, and the main looper is run so the
 * connection is completed and reported as Connected. AsciiCommander.receive then feeds reader
 * lines: the SW lines bracket a trigger cycle, and the EP lines carry tag EPCs with RI values. All
 * tags read in one cycle must arrive as a single RFIDArgs, with a repeated EPC kept only once.
 */
package com.galnodex.datamobile.inventory.terminals.tsl_2128

import android.app.Activity
import android.os.Looper
import com.galnodex.datamobile.inventory.objects.BarcodeArgs
import com.galnodex.datamobile.inventory.objects.Enums
import com.galnodex.datamobile.inventory.objects.RFIDArgs
import com.galnodex.datamobile.inventory.terminals.ScanInterface
import com.uk.tsl.rfid.asciiprotocol.AsciiCommander
import com.uk.tsl.rfid.asciiprotocol.device.ReaderManager
import com.uk.tsl.rfid.asciiprotocol.device.TransportType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class Tsl2128Test {

    /**
     * Records every status reported through OnScannerStatusChanged, in order.
     */
    private val statuses = mutableListOf<Enums.ScannerStatus>()
    private val results = mutableListOf<RFIDArgs>()

    private val listener = object : ScanInterface {
        override fun OnScanKeyPressed() {}
        override fun OnRFIDKeyPressed() {}
        override fun ResultFromScanner(barcode: BarcodeArgs) {}
        override fun ResultFromRFIDScanner(barcode: RFIDArgs) {
            results += barcode
        }
        override fun OnScannerStatusChanged(status: Enums.ScannerStatus) {
            statuses += status
        }
        override fun OnScannerBatteryStatusChanged(level: Int) {}
    }

    @Test
    fun tagsReadWhileTheTriggerIsHeldReachTheListenerOnceEach() {
        // The driver is built on a created and started Activity.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Tsl2128(activity, listener).ConnectToRFIDScanner()

        // A USB reader appears: the driver picks it and connects.
        ReaderManager.pair("2128 USB", TransportType.USB)
        // Runs the tasks posted to the main looper so the driver's connect callbacks run before
        // the status is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Enums.ScannerStatus.Connected, statuses.last())

        AsciiCommander.receive("SW: single")
        // Two different EPCs with RI values, read while the trigger is held.
        AsciiCommander.receive("EP: 3034257BF7194E4000000001 RI: -45", "EP: 3034257BF7194E4000000002 RI: -60")
        // The first EPC read again with a different RI must not add a second ticket.
        AsciiCommander.receive("EP: 3034257BF7194E4000000001 RI: -44")
        AsciiCommander.receive("SW: off")
        // Runs any queued main-looper work so the cycle's result is delivered before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, results.size)
        assertEquals(
            setOf("3034257BF7194E4000000001", "3034257BF7194E4000000002"),
            results[0].Tickets.map { it.EPCId }.toSet()
        )
        // Two tickets in total from three reads confirms that the repeated EPC was merged.
        assertEquals(2, results[0].Tickets.size)
    }
}
