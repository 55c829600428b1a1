/*
 * Holds the status code and message that every cloud response shares, and subclasses add their own
 * payload fields.
 */
package com.galnodex.datamobile.inventory.data.remote.mapper.response.cloud

import com.google.gson.annotations.SerializedName

open class BaseCloudResponseEntity(
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("message")
    val message: String = ""
)
