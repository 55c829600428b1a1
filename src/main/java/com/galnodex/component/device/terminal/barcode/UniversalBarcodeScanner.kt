package com.galnodex.component.device.terminal.barcode

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/**
 * A scanner of any terminal whose scan service sends each barcode as a broadcast intent
 * (keyboard-wedge terminals go through the activity's key events instead). It knows the
 * actions and extras of the common scan services.
 */
class UniversalBarcodeScanner(
    private val context: Context,
    params: BarcodeScannerParams,
    listener: BarcodeScannerListener,
) : BaseBarcodeScanner(params, listener) {

    /** One broadcast: its action, the extra with the text and the extra with the symbology. */
    private class Source(val action: String, val dataExtra: String, val typeExtra: String?)

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            val source = SOURCES.firstOrNull { it.action == intent.action } ?: return
            val data = intent.getStringExtra(source.dataExtra)
                ?: intent.getByteArrayExtra(source.dataExtra)?.toString(Charsets.UTF_8)
            @Suppress("DEPRECATION")
            val label = source.typeExtra?.let { intent.extras?.get(it)?.toString() }
            deliver(data?.trimEnd('\r', '\n'), BarcodeType.fromLabel(label))
        }
    }

    override var isConnected: Boolean = false
        private set

    override fun connect() {
        if (isConnected) return
        val filter = IntentFilter().apply { SOURCES.forEach { addAction(it.action) } }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
        isConnected = true
    }

    override fun disconnect() {
        if (!isConnected) return
        context.unregisterReceiver(receiver)
        isConnected = false
    }

    /** The scan key of the terminal starts its scan service itself. */
    override fun startScan() = Unit

    override fun stopScan() = Unit

    companion object {
        /** The app's own action, for scan services set up to send it. */
        const val ACTION_SCAN = "com.galnodex.component.action.SCAN"
        const val EXTRA_DATA = "barcode_data"
        const val EXTRA_TYPE = "barcode_type"

        private val SOURCES = listOf(
            Source(ACTION_SCAN, EXTRA_DATA, EXTRA_TYPE),
            // Urovo, many Android terminals
            Source("android.intent.ACTION_DECODE_DATA", "barcode_string", "barcodeType"),
            // Newland
            Source("nlscan.action.SCANNER_RESULT", "SCAN_BARCODE1", "SCAN_BARCODE_TYPE_NAME"),
            // iData, Seuic
            Source("android.intent.action.SCANRESULT", "value", null),
            Source("com.android.server.scannerservice.broadcast", "scannerdata", null),
            // Zebra DataWedge, Honeywell Data Intent (intent output set to this action)
            Source("com.symbol.datawedge.api.RESULT_ACTION", "com.symbol.datawedge.data_string", "com.symbol.datawedge.label_type"),
            Source("com.honeywell.sample.action.BARCODE_DATA", "data", "codeId"),
        )
    }
}
