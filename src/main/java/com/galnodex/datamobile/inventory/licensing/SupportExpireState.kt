package com.galnodex.datamobile.inventory.licensing

/** State of the technical support end date; UNKNOWN when the licence has none. */
enum class SupportExpireState {
    OK,
    EXPIRED,
    UNKNOWN,
}
