package com.galnodex.datamobile.inventory.domain.enums

/**
 * Where printed labels go: to a Bluetooth printer or to a file. The id is what the settings store;
 * it keeps the old app's stored values, where 0 was the Bluetooth printer.
 */
enum class PrintType(val id: Int) {
    BLUETOOTH(0),
    TO_FILE(1);

    companion object {
        // Returns null when no type carries the given id.
        fun getById(id: Int) = entries.firstOrNull { it.id == id }
    }
}
