package com.galnodex.datamobile.inventory.domain.enums

/**
 * Whether the screen may go to sleep: as the system decides, or never while the app is open. The
 * id is what the settings store.
 */
enum class PowerSavingMode(val id: Int) {
    SYSTEM(0),
    NO_SLEEP(1),
}
