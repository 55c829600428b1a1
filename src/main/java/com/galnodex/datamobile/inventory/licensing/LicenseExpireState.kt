package com.galnodex.datamobile.inventory.licensing

/** State of the licence end date; UNKNOWN when the licence has none. */
enum class LicenseExpireState {
    OK,
    EXPIRED,
    UNKNOWN,
}
