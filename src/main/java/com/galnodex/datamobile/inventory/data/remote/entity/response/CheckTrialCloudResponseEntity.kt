/*
 * Maps the checkTrial response, a single Boolean read from result.
 */
package com.galnodex.datamobile.inventory.data.remote.entity.response

import com.google.gson.annotations.SerializedName

open class CheckTrialCloudResponseEntity(
    @SerializedName("result")
    val result: Boolean,
)
