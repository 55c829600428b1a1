package com.galnodex.datamobile.inventory.data.remote.retrofit.cloud

import com.galnodex.datamobile.inventory.core.logger.Logger
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * Hands every cloud request and its answer to the logger, which writes it when network logging is
 * on. The file name starts with the request's last path segment, e.g. "login". The response body
 * is peeked, so the caller still reads it whole.
 */
class CloudLoggerInterceptor(private val logger: Logger) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBody = request.body?.let { body -> Buffer().also { body.writeTo(it) }.readUtf8() }
        val started = System.currentTimeMillis()
        val prefix = request.url.pathSegments.lastOrNull { it.isNotEmpty() } ?: "cloud"
        fun log(response: Response?, error: Throwable?) = logger.writeCloudLogIfNeed(
            prefix,
            CloudRetrofitLog(
                url = request.url.toString(),
                method = request.method,
                requestHeaders = request.headers.toMap() - "Authorization",
                requestBody = requestBody,
                responseCode = response?.code,
                responseMessage = response?.message,
                responseBody = response?.peekBody(MAX_LOGGED_BODY)?.string(),
                error = error?.toString(),
                durationMs = System.currentTimeMillis() - started,
            )
        )
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            log(null, e)
            throw e
        }
        log(response, null)
        return response
    }

    private companion object {
        const val MAX_LOGGED_BODY = 1024L * 1024L
    }
}
