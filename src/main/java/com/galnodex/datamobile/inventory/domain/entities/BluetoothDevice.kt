package com.galnodex.datamobile.inventory.domain.entities

/** A bonded Bluetooth device as offered for printing or RFID: its shown name and MAC address. */
data class BluetoothDevice(
    val name: String,
    val address: String,
)
