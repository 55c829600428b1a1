package com.galnodex.datamobile.inventory.domain.enums

/**
 * State of the connection to the RFID reader.
 */
sealed class RfidDeviceStatus {
    data object Disabled : RfidDeviceStatus()
    data object Connecting : RfidDeviceStatus()
    data object Connected : RfidDeviceStatus()
    data object Disconnected : RfidDeviceStatus()
    data class ConnectError(val throwable: Throwable) : RfidDeviceStatus()
}
