/*
 * Request body for login; each property goes out under a different JSON name, for example
 * terminalName as device_name and merchantId as client_code.
 */
package com.galnodex.datamobile.inventory.data.remote.mapper.request.cloud

import com.google.gson.annotations.SerializedName

data class LoginCloudRequestEntity(
    @SerializedName("device_code")
    val deviceId: String,

    @SerializedName("client_code")
    val merchantId: String,

    @SerializedName("device_name")
    val terminalName: String,
)
