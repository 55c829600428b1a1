package com.galnodex.datamobile.inventory.data.models

/**
 * The antenna power of the RFID reader: the current value and the range it may be set in.
 */
data class RfidPowerData(
    val current: Int = 0,
    val minimum: Int = 0,
    val maximum: Int = 0,
)
