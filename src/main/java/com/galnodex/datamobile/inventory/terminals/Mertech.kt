/*
 * Connects a hardware scanner SDK to the HardScanner flow. ConnectToScanner opens and configures
 * the scanner and registers this object for decode callbacks. It also starts a thread that polls
 * the trigger key and starts or stops scans. Each decode arrives in onDecodeComplete, is mapped to
 * a BarcodeArgs type and goes to scanInterface. The volatile isScanRunning flag is shared by the
 * key thread and CloseScanner, which clears it before closing the scanner.
 */
package com.galnodex.datamobile.inventory.terminals

import android.content.Context
import com.galnodex.datamobile.inventory.objects.BarcodeArgs
import com.seuic.scanner.DecodeInfo
import com.seuic.scanner.DecodeInfoCallBack
import com.seuic.scanner.Scanner
import com.seuic.scanner.ScannerFactory
import com.seuic.scanner.ScannerKey

class Mertech(var context: Context, var scanInterface: ScanInterface) : HardScanner(),
    DecodeInfoCallBack {

    var scanner: Scanner? = null
    private var listenKeysThread: Thread? = null
    /**
     * Volatile so the key thread sees CloseScanner clearing the flag on its next loop check.
     */
    @Volatile
    private var isScanRunning: Boolean = false

    // Listens to the hardware trigger: 1 starts scanning, 0 stops it
    var runnable = Runnable {
        // If the key device fails to open, the runnable ends at once and no trigger events are
        // handled. ScannerKey.close runs only after the loop has ended.
        if (ScannerKey.open() > -1) {
            while (isScanRunning) {
                val data = ScannerKey.getKeyEvent()
                // Negative results are skipped, and the loop polls again.
                if (data > -1) {
                    when (data) {
                        1 -> {
                            // Copying the field to a local keeps CloseScanner from nulling it
                            // between the check and the call. Rechecking the flag avoids starting
                            // a scan after close began.
                            val s = scanner
                            if (s != null && isScanRunning) {
                                s.startScan()
                            }
                        }
                        0 -> {
                            val s = scanner
                            if (s != null && isScanRunning) {
                                s.stopScan()
                            }
                        }
                    }
                }
            }
            ScannerKey.close()
        }
    }

    override fun ConnectToScanner(): Boolean {
        // Any exception during open or configuration returns false. If it comes before the thread
        // starts, trigger keys are not polled.
        return try {
            scanner = ScannerFactory.getScanner(context);
            scanner?.open()
            scanner?.setDecodeInfoCallBack(this)
            scanner?.enable()
            setup()
            // Set before the thread starts so its while loop does not exit immediately.
            isScanRunning = true
            val listenKeysThreadloc = Thread(runnable)
            listenKeysThreadloc.start()
            listenKeysThread = listenKeysThreadloc
            true
        } catch (e: Exception) {
            false
        }
    }

    // Enables scanner options and symbologies by their SDK parameter ids
    private fun setup() {
        scanner?.setParams(561, 1)
        scanner?.setParams(289, 1)
        scanner?.setParams(257, 1)
        scanner?.setParams(258, 1)
        scanner?.setParams(259, 1)
        scanner?.setParams(260, 1)
        scanner?.setParams(261, 1)
        scanner?.setParams(293, 1)
        scanner?.setParams(305, 1)
        scanner?.setParams(337, 1)
        scanner?.setParams(545, 1)
        scanner?.setParams(548, 1)
        scanner?.setParams(705, 1)
        scanner?.setParams(266, 1)
        scanner?.setParams(267, 1)
        scanner?.setParams(401, 1)
        scanner?.setParams(275, 1)
    }

    override fun CloseScanner() {
        // Cleared first so the key thread stops issuing start and stop calls before the scanner is
        // closed below.
        isScanRunning = false
        scanner?.setDecodeInfoCallBack(null)
        try {
            // Exceptions from interrupt are ignored, and the finally block always drops the thread
            // reference.
            listenKeysThread?.interrupt()
        } catch (e: Exception) {
        } finally {
            listenKeysThread = null
        }
        scanner?.close()
        scanner = null
    }

    override fun OpenSettings() {
    }

    /**
     * Starts a scan on demand without the trigger. It does nothing when not connected.
     */
    override fun onScan() {
        scanner?.startScan()
    }

    override fun onStopScan() {
    }

    override fun onDecodeComplete(info: DecodeInfo) {
        SendBarcode(BarcodeArgs(info.barcode, getBarcodeType(info.codetype)))
    }

    /**
     * DataMatrix and PDF417 must match exactly, while GS1 and EAN match by prefix. Anything else,
     * null included, becomes CODE128, e.g. "EAN8" gives EAN13 and "QRCode" gives CODE128.
     */
    private fun getBarcodeType(codetype: String?): BarcodeArgs.BarcodeTypes {
        return when {
            codetype == "DataMatrix" -> BarcodeArgs.BarcodeTypes.DATA_MATRIX
            codetype == "PDF417" -> BarcodeArgs.BarcodeTypes.PDF417
            codetype?.startsWith("GS1") == true -> BarcodeArgs.BarcodeTypes.GS1
            codetype?.startsWith("EAN") == true -> BarcodeArgs.BarcodeTypes.EAN13
            else -> BarcodeArgs.BarcodeTypes.CODE128
        }
    }

    override fun SendBarcode(mBarcodeArgs: BarcodeArgs) {
        scanInterface.ResultFromScanner(mBarcodeArgs)
    }

    /**
     * Only the context changes, and ConnectToScanner passes it to ScannerFactory, so it matters
     * from the next connect.
     */
    override fun SetActivityContext(context: Context) {
        this.context = context
    }

    /**
     * Also redirects all later decode results to scannerListener.
     */
    override fun SetActivityContext(context: Context, scannerListener: ScanInterface) {
        this.context = context
        scanInterface = scannerListener
    }
}
