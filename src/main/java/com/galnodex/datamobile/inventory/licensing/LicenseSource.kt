package com.galnodex.datamobile.inventory.licensing

/**
 * How the current licence object was obtained: read from a licence file, received from the cloud,
 * or built in memory (previews, the promo offer).
 */
enum class LicenseSource {
    File,
    Cloud,
    Virtual,
}
