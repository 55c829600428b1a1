/*
 * Token refresh reply whose access_token is declared non-null, alongside the inherited status and
 * message.
 */
package com.galnodex.datamobile.inventory.data.remote.mapper.response.cloud

import com.google.gson.annotations.SerializedName

data class RefreshTokenCloudResponseEntity(
    @SerializedName("access_token")
    val accessToken: String

) : BaseCloudResponseEntity()
