/*
 * Wraps a single vendor RFID scanner behind RfidManager. It forwards commands to the scanner and
 * relays the scanner's events to one listener that can be swapped. connect builds the scanner with
 * a fixed internal listener, and listen and cancelListen only change where that internal listener
 * forwards events, so subscribers can come and go without rebuilding the scanner. Every property
 * and command uses a null-safe call, so before connect or after release the commands do nothing
 * and the properties report false or null.
 */
package com.galnodex.datamobile.inventory.data.managers

import android.content.Context

import com.galnodex.component.device.terminal.rfid.RfidData
import com.galnodex.component.device.terminal.rfid.RfidScanner
import com.galnodex.component.device.terminal.rfid.getRfidScanner
import com.galnodex.component.device.terminal.rfid.RfidScannerListener
import com.galnodex.component.device.terminal.rfid.RfidScannerVendor
import com.galnodex.component.device.terminal.rfid.RfidTicket

class RfidManagerImpl : RfidManager {

    /**
     * Null until connect and again after release; each connect stores a newly built scanner here.
     */
    private var scanner: RfidScanner? = null
    /**
     * Created once per manager and passed to every scanner that connect builds, so it outlives any
     * single scanner.
     */
    private val internalScannerListener = InternalScannerListener()

    override val isConnected: Boolean
        get() {
            // Without a scanner this reports false rather than null, as canChangePower and
            // canLocateTag also do, while the antenna power values stay nullable.
            return scanner?.isConnected ?: false
        }

    override val minAntennaPower: Int?
        get() {
            return scanner?.minAntennaPower
        }

    override val maxAntennaPower: Int?
        get() {
            return scanner?.maxAntennaPower
        }

    override val antennaPower: Int?
        get() {
            return scanner?.antennaPower
        }

    override val canChangePower: Boolean
        get() {
            return scanner?.canChangePower ?: false
        }

    override val canLocateTag: Boolean
        get() {
            return scanner?.canLocateTag ?: false
        }

    override fun connect(vendor: RfidScannerVendor, context: Context, rfidDeviceId: String?) {
        // Инициализация сканера
        scanner = getRfidScanner(
            vendor = vendor,
            context = context,
            rfidListener = internalScannerListener,
            rfidDeviceId = rfidDeviceId
        )
        // Подключение к считывателю
        scanner?.connect()
    }

    override fun disconnect() {
        // The external listener is cleared before the scanner is told to disconnect, so any
        // callback raised from then on, including a disconnect notice, stops at the internal
        // listener.
        cancelListen()
        scanner?.disconnect()
    }

    override fun release() {
        // Only the reference is dropped and disconnect is not called here; after this every
        // command becomes a no-op until connect runs again.
        scanner = null
        cancelListen()
    }

    override fun listen(rfidListener: RfidScannerListener) {
        // Only one external listener is held, so a second call replaces the first.
        internalScannerListener.setupExternalListener(rfidListener)
    }

    override fun cancelListen() {
        internalScannerListener.clearExternalListener()
    }

    override fun startScan() {
        scanner?.startScan()
    }

    override fun stopScan() {
        scanner?.stopScan()
    }

    override fun setupAntennaPower(value: Int) {
        scanner?.setupAntennaPower(value)
    }

    override fun setSearchMode(epcId: String) {
        scanner?.setSearchMode(epcId)
    }

    override fun setScanMode() {
        scanner?.setScanMode()
    }

    private class InternalScannerListener : RfidScannerListener {

        /**
         * The single subscriber that each callback below forwards to; while it is null, events
         * from the scanner are dropped.
         */
        var listener: RfidScannerListener? = null

        fun setupExternalListener(listener: RfidScannerListener) {
            this.listener = listener
        }

        fun clearExternalListener() {
            listener = null
        }

        override fun onConnectError(throwable: Throwable) {
            listener?.onConnectError(throwable)
        }

        override fun onConnected() {
            listener?.onConnected()
        }

        override fun onConnecting() {
            listener?.onConnecting()
        }

        override fun onDisconnected() {
            listener?.onDisconnected()
        }

        override fun onError(throwable: Throwable) {
            listener?.onError(throwable)
        }

        override fun onKeyPressed() {
            listener?.onKeyPressed()
        }

        override fun onLocationToSearchedTicket(percentToTicket: Int) {
            listener?.onLocationToSearchedTicket(percentToTicket)
        }

        override fun onBatteryStatusChanged(percent: Int) {
            listener?.onBatteryStatusChanged(percent)
        }

        override fun onStartInventory() {
            listener?.onStartInventory()
        }

        override fun onStopInventory(rfidData: RfidData) {
            listener?.onStopInventory(rfidData)
        }

        override fun onTicketRead(ticket: RfidTicket) {
            listener?.onTicketRead(ticket)
        }
    }
}
