package com.galnodex.datamobile.inventory.licensing

/**
 * Kind of subscription the licence was sold as.
 */
enum class LicenseSubscriptionType {
    Lifetime,
    Cloud,
}
