package com.galnodex.datamobile.inventory.licensing

/** State of the offline-mode end date of a cloud licence; UNKNOWN when it has none. */
enum class OfflineExpireState {
    OK,
    EXPIRED,
    UNKNOWN,
}
