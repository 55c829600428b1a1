package com.galnodex.datamobile.inventory.data.remote.retrofit

import com.galnodex.datamobile.inventory.data.remote.api.CloudApi

/** Builds the cloud client for the server chosen in the settings at the time of the call. */
interface CloudRetrofitBuilder {
    fun buildCloudApi(): CloudApi
}
