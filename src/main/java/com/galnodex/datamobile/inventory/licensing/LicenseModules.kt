package com.galnodex.datamobile.inventory.licensing

/**
 * Modules a licence unlocks: the inventory itself and work with RFID readers.
 */
enum class LicenseModules {
    INVENT,
    RFID;

    /** The module's name as shown on the licence chips. */
    fun stringValue(): String = when (this) {
        INVENT -> "Инвентаризация"
        RFID -> "RFID"
    }
}
