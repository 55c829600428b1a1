/*
 * Builds the checker request. It matches the connection check but also sends the stored SaaS
 * token, with all values read from settings once at construction.
 */
package com.galnodex.datamobile.inventory.core.saas.request

import com.galnodex.datamobile.inventory.helpers.DMSettings
import org.json.JSONException
import org.json.JSONObject

class CheckerRequest: BaseRequest() {
    init {
        // The token is only read here and is not validated, so an empty token still passes
        // validateDataBeforeSend.
        token = DMSettings.saasToken
        deviceId = DMSettings.DeviceID
        merchantId = DMSettings.merchantId
        description = DMSettings.terminalName
    }
    @Throws(JSONException::class)
    override fun getRequest(): String {
        val jsonData = JSONObject().apply {
            put(keyToken, token)
            put(keyDeviceId, deviceId)
            put(keyMerchantId, merchantId)
            put(keyDescription, description)
            put(keyProductId, productId)
        }

        return jsonData.toString()
    }

    override fun validateDataBeforeSend(): Boolean {
        // Only client_code and device_code must be non-empty; for example, an empty merchantId
        // makes this false.
        return merchantId.isNotEmpty() && deviceId.isNotEmpty()
    }
}
