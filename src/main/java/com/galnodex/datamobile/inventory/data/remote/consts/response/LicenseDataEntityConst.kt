/*
 * Lists the JSON key names for license data, from merchant and device ids through expiry dates to
 * feature flags.
 */
package com.galnodex.datamobile.inventory.data.remote.consts.response

internal object LicenseDataEntityConst {
    /**
     * The merchant key here is merchant_id, while requests send the merchant as client_code.
     */
    const val MERCHANT_ID_KEY = "merchant_id"
    const val DEVICE_ID_KEY = "device_code"
    const val SUBSCRIPTION_TYPE = "subscription_type"
    const val LICENSE_VARIANT_KEY = "variant"
    const val OFFLINE_MODE_TYPE = "offline_mode_type"
    const val LICENSE_EXPIRED_AT_KEY = "license_expired_at"
    const val SUPPORT_EXPIRED_AT_KEY = "support_expired_at"
    const val OFFLINE_EXPIRED_AT_KEY = "offline_expired_at"
    const val HAS_INVENT_KEY = "has_invent"
    const val IS_NFR_KEY = "is_nfr"
    const val IS_RFID_KEY = "is_rfid"
    const val IS_DUPLICATE_KEY = "is_duplicate"
    const val IS_OFFLINE = "is_offline"
}
