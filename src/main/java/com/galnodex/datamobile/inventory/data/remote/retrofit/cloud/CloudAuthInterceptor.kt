package com.galnodex.datamobile.inventory.data.remote.retrofit.cloud

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds "Authorization: Bearer <token>" with the licence token kept in the settings. A request
 * that already names its Authorization (CloudApi.checkLicenseInfo) keeps its own, and without a
 * token nothing is added.
 */
class CloudAuthInterceptor(private val settingsManager: SettingsManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = settingsManager.license.token
        if (request.header(AUTHORIZATION) != null || token.isNullOrEmpty()) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header(AUTHORIZATION, "Bearer $token").build())
    }

    private companion object {
        const val AUTHORIZATION = "Authorization"
    }
}
