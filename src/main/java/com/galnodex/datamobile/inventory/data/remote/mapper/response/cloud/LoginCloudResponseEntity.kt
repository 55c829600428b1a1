/*
 * Login reply that carries a nullable access_token alongside the inherited status and message.
 */
package com.galnodex.datamobile.inventory.data.remote.mapper.response.cloud

import com.google.gson.annotations.SerializedName

data class LoginCloudResponseEntity(
    @SerializedName("access_token")
    val accessToken: String?

) : BaseCloudResponseEntity()
