package com.galnodex.datamobile.inventory.licensing

/**
 * Where a licence comes from by kind: a lifetime licence file issued for the device, or a cloud
 * (subscription) licence. Only cloud licences skip the device black lists.
 */
enum class LicenseVariant {
    LifetimeFile,
    Cloud,
}
