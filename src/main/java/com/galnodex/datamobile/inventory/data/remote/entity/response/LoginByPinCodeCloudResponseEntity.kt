/*
 * Maps the PIN-code login response; merchantId is null when the key is absent.
 */
package com.galnodex.datamobile.inventory.data.remote.entity.response

import com.google.gson.annotations.SerializedName

data class LoginByPinCodeCloudResponseEntity(
    @SerializedName("merchant_id")
    val merchantId: String? = null,
)
