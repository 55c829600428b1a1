/*
 * Drives a Chainway R6 Bluetooth LE RFID reader and reports everything through the listener.
 * connect initialises and connects the SDK reader and hooks its trigger key. startScan starts an
 * inventory and a thread that drains the reader's tag buffer until stopScan clears running; the
 * thread then reports the collected tags once. setSearchMode and setScanMode change what that
 * thread does with each tag while it runs, and disconnect stops any run before releasing the
 * reader.
 */
package com.galnodex.component.device.terminal.rfid

import android.content.Context
import com.rscja.deviceapi.RFIDWithUHFBLE
import com.rscja.deviceapi.interfaces.ConnectionStatus
import com.rscja.deviceapi.interfaces.KeyEventCallback
import kotlin.concurrent.thread

/**
 * Chainway R6, a Bluetooth LE reader, through the Chainway SDK. An inventory run reads the
 * reader's buffer on a thread until it is stopped.
 */
class ChainwayR6RfidScanner(
    private val context: Context,
    private val listener: RfidScannerListener,
    private val address: String?,
) : RfidScanner {
    private val reader = RFIDWithUHFBLE.getInstance()

    /**
     * Both flags are written by the caller's thread and read by the inventory thread, so they are
     * volatile to make each change visible to the loop.
     */
    @Volatile
    private var running = false
    @Volatile
    private var searchedEpc: String? = null
    private var power: Int? = null

    /**
     * The SDK is asked each time, so a dropped Bluetooth link shows here.
     */
    override val isConnected: Boolean
        get() = reader.connectStatus == ConnectionStatus.CONNECTED
    override val minAntennaPower: Int = 1
    override val maxAntennaPower: Int = 30
    /**
     * Stays null until setupAntennaPower succeeds once.
     */
    override val antennaPower: Int? get() = power
    override val canChangePower: Boolean = true
    override val canLocateTag: Boolean = true

    override fun connect() {
        listener.onConnecting()
        try {
            reader.init(context)
            reader.connect(address)
            reader.setKeyEventCallback(object : KeyEventCallback {
                // Every key code the reader sends counts as the trigger.
                override fun onKeyDown(keycode: Int) = listener.onKeyPressed()
                override fun onKeyUp(keycode: Int) = Unit
            })
            listener.onConnected()
        } catch (t: Throwable) {
            listener.onConnectError(t)
        }
    }

    override fun disconnect() {
        // Ends a running inventory first, so its thread stops before the reader is freed.
        stopScan()
        reader.setKeyEventCallback(null)
        reader.disconnect()
        reader.free()
        listener.onDisconnected()
    }

    override fun startScan() {
        if (running) return
        if (!reader.startInventoryTag()) {
            listener.onError(IllegalStateException("The reader did not start the inventory"))
            return
        }
        running = true
        listener.onStartInventory()
        thread(name = "chainway-r6-inventory") {
            val read = LinkedHashMap<String, RfidTicket>()
            // Loops until stopScan clears running; after that, the run's tags are reported once,
            // from this thread.
            while (running) {
                for (tag in reader.readTagFromBufferList_EpcTidUser()) {
                    val ticket = RfidTicket(tag.epc, tag.rssi)
                    val searched = searchedEpc
                    // In search mode, only the searched EPC is used, for its nearness, and no tag
                    // is collected. Otherwise, the first sighting of each EPC is kept and
                    // reported, and later sightings are skipped.
                    if (searched != null) {
                        if (tag.epc == searched) listener.onLocationToSearchedTicket(rssiToPercent(tag.rssi))
                    } else if (tag.epc != null && read.put(tag.epc, ticket) == null) {
                        listener.onTicketRead(ticket)
                    }
                }
            }
            listener.onStopInventory(RfidData(read.values.toList()))
        }
    }

    override fun stopScan() {
        if (!running) return
        running = false
        reader.stopInventory()
    }

    override fun setupAntennaPower(value: Int) {
        // The power is stored only when the reader accepts it.
        if (reader.setPower(value)) power = value
        else listener.onError(IllegalStateException("The reader did not take the power $value"))
    }

    override fun setSearchMode(epcId: String) {
        searchedEpc = epcId
    }

    override fun setScanMode() {
        searchedEpc = null
    }

    /** RSSI in dBm (about -90 far .. -30 near) as 0..100. */
    private fun rssiToPercent(rssi: String?): Int {
        // A comma decimal separator is accepted; a null or unparsable RSSI gives 0.
        val value = rssi?.replace(",", ".")?.toDoubleOrNull() ?: return 0
        // Maps -90..-30 dBm linearly: -60 gives (30/60)*100 = 50 and -45.5 gives 74. Values below
        // -90 clamp to 0, and values above -30 clamp to 100.
        return (((value + 90.0) / 60.0) * 100).toInt().coerceIn(0, 100)
    }
}
