package com.galnodex.datamobile.inventory.data.remote.retrofit.cloud

/**
 * One request to the cloud and its answer (or the error that ended it), as written to the
 * network log by CloudLoggerInterceptor.
 */
data class CloudRetrofitLog(
    val url: String,
    val method: String,
    val requestHeaders: Map<String, String>,
    val requestBody: String?,
    val responseCode: Int?,
    val responseMessage: String?,
    val responseBody: String?,
    val error: String?,
    val durationMs: Long,
)
