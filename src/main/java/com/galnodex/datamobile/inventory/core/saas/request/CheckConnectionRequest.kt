/*
 * Builds the connection-check request from the device settings, without a token. The request is
 * built only from values read once, when the object is constructed.
 */
package com.galnodex.datamobile.inventory.core.saas.request

import com.galnodex.datamobile.inventory.helpers.DMSettings
import org.json.JSONException
import org.json.JSONObject

class CheckConnectionRequest: BaseRequest() {
    init {
        // Values are copied at construction, so later settings changes do not affect this
        // instance.
        deviceId = DMSettings.DeviceID
        merchantId = DMSettings.merchantId
        description = DMSettings.terminalName
    }
    @Throws(JSONException::class)
    override fun getRequest(): String {
        val jsonData = JSONObject().apply {
            put(keyDeviceId, deviceId)
            put(keyMerchantId, merchantId)
            put(keyDescription, description)
            put(keyProductId, productId)
        }

        return jsonData.toString()
    }

    override fun validateDataBeforeSend(): Boolean {
        // The description is not checked, so an empty terminal name is still sent in the descr
        // field.
        return merchantId.isNotEmpty() && deviceId.isNotEmpty()
    }
}
