package com.galnodex.datamobile.inventory.domain.enums

/**
 * What the floating on-screen scan button does: nothing (hidden), start the device's scanner, or
 * scan with the camera. The id is what the settings store.
 */
enum class SoftScannerButtonMode(val id: Int) {
    NONE(0),
    INTERNAL_SCANNER(1),
    CAMERA(2);

    companion object {
        // Returns null when no mode carries the given id.
        fun getById(id: Int) = entries.firstOrNull { it.id == id }
    }
}
