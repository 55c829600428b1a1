/*
 * Holds the query-parameter names that CloudApi requests use.
 */
package com.galnodex.datamobile.inventory.data.remote.consts.request

internal object CloudRequestParamsConst {

    // Registration ---------------------------------------------------------------------------/

    const val EMAIL = "email"
    /**
     * The wire name is device_code, the same key that LoginCloudRequestEntity and
     * LicenseDataEntityConst.DEVICE_ID_KEY use.
     */
    const val DEVICE_ID = "device_code"

    // MerchantInfo ---------------------------------------------------------------------------/

    const val MERCHANT_ID = "client_code"

    // TerminalInfo --------------------------------------------------------------------------/

    const val PIN_CODE = "pincode"
    /**
     * activateTrial and checkTrial send this alongside DEVICE_ID, DEVICE_MODEL and MERCHANT_ID.
     */
    const val DEVICE_BRAND = "device_brand"
    const val DEVICE_MODEL = "device_model"
}
