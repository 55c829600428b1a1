package com.galnodex.datamobile.inventory.data.remote.retrofit.cloud

import android.os.Build
import com.galnodex.datamobile.inventory.data.managers.DeviceIdManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.BuildInfoProvider
import com.galnodex.datamobile.inventory.data.remote.consts.request.CloudRequestParamsConst
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the cloud which device and app build is calling: device and merchant ids (under the same
 * names as the query parameters), brand, model, app and Android versions, and the UI language.
 * A value that is unknown is left out.
 */
class CloudHeadersInterceptor(
    private val settingsManager: SettingsManager,
    private val buildInfoProvider: BuildInfoProvider,
    private val deviceIdManager: DeviceIdManager,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val deviceId = settingsManager.license.deviceId ?: runBlocking { deviceIdManager.getId() }
        val headers = mapOf(
            CloudRequestParamsConst.DEVICE_ID to deviceId,
            CloudRequestParamsConst.MERCHANT_ID to settingsManager.license.merchantId,
            CloudRequestParamsConst.DEVICE_BRAND to Build.BRAND,
            CloudRequestParamsConst.DEVICE_MODEL to Build.MODEL,
            APP_VERSION to buildInfoProvider.appVersionName,
            ANDROID_VERSION to buildInfoProvider.androidVersionName,
            ACCEPT_LANGUAGE to settingsManager.language.language.name.lowercase(),
        )
        val builder = chain.request().newBuilder()
        headers.forEach { (name, value) -> if (!value.isNullOrEmpty()) builder.header(name, value) }
        return chain.proceed(builder.build())
    }

    private companion object {
        const val APP_VERSION = "app_version"
        const val ANDROID_VERSION = "android_version"
        const val ACCEPT_LANGUAGE = "Accept-Language"
    }
}
