package com.galnodex.datamobile.inventory.licensing

/**
 * Offline work of a cloud licence: USER when the user asked for offline mode (it has its own end
 * date shown to the user), SYSTEM when the cloud simply lets the licence live offline for a time.
 */
enum class LicenseOfflineModeType {
    USER,
    SYSTEM,
}
