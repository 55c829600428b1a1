package com.galnodex.datamobile.inventory.licensing

/**
 * The cloud account (client) the device is signed in to.
 */
interface CloudAccountManager {
    /** The client id (merchant id), or null when not signed in. */
    val merchantId: String?

    /** Signed in to a cloud account. */
    val isSignedIn: Boolean
}
