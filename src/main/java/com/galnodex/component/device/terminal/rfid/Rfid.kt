package com.galnodex.component.device.terminal.rfid

/** One tag the reader saw: its EPC and signal strength. */
data class RfidTicket(val epcId: String?, val rssi: String? = null)

/** The tags of one read (an inventory run or an NFC tag). */
data class RfidData(val tickets: List<RfidTicket>)

/** Gets what an RFID reader does. */
interface RfidScannerListener {
    fun onConnectError(throwable: Throwable)
    fun onConnected()
    fun onConnecting()
    fun onDisconnected()
    fun onError(throwable: Throwable)

    /** The reader's trigger key was pressed. */
    fun onKeyPressed()

    /** In search mode: how near the searched tag is, 0..100. */
    fun onLocationToSearchedTicket(percentToTicket: Int)
    fun onBatteryStatusChanged(percent: Int)
    fun onStartInventory()

    /** An inventory run ended with these tags. */
    fun onStopInventory(rfidData: RfidData)
    fun onTicketRead(ticket: RfidTicket)
}

/** An RFID reader. */
interface RfidScanner {
    val isConnected: Boolean
    val minAntennaPower: Int
    val maxAntennaPower: Int
    val antennaPower: Int?
    val canChangePower: Boolean
    val canLocateTag: Boolean

    fun connect()
    fun disconnect()
    fun startScan()
    fun stopScan()
    fun setupAntennaPower(value: Int)

    /** Reads look for the tag [epcId] and report how near it is. */
    fun setSearchMode(epcId: String)

    /** Reads collect every tag (the default). */
    fun setScanMode()
}
