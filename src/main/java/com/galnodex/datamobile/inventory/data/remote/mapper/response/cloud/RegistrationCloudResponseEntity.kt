/*
 * Registration reply that maps the JSON client_code field onto merchantId, alongside the inherited
 * status and message.
 */
package com.galnodex.datamobile.inventory.data.remote.mapper.response.cloud

import com.google.gson.annotations.SerializedName

data class RegistrationCloudResponseEntity(
    @SerializedName("client_code")
    val merchantId: String

) : BaseCloudResponseEntity()
