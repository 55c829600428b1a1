/*
 * Assembles a new Retrofit CloudApi on every call. It reads the developer-mode settings to pick
 * the base address, builds an OkHttp client with the shared interceptors and timeouts, then adds
 * the Either call adapter and Gson conversion. Nothing is cached here; CloudServiceImpl decides
 * when a fresh client is needed.
 */
package com.galnodex.datamobile.inventory.data.remote.retrofit

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.BuildInfoProvider
import com.galnodex.datamobile.inventory.data.remote.api.CloudApi
import com.galnodex.datamobile.inventory.data.remote.retrofit.cloud.CloudAuthInterceptor
import com.galnodex.datamobile.inventory.data.remote.retrofit.cloud.CloudHeadersInterceptor
import com.galnodex.datamobile.inventory.data.remote.retrofit.cloud.CloudLoggerInterceptor
import com.galnodex.datamobile.inventory.domain.enums.CloudCustomEndpoint
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The base address is the developer-mode address when one is set, else the developer-mode server
 * when one is chosen, else the default one ([CloudCustomEndpoint.DEFAULT]). Debug builds also print the traffic to logcat.
 */
class CloudRetrofitBuilderImpl(
    private val settingsManager: SettingsManager,
    private val authInterceptor: CloudAuthInterceptor,
    private val headersInterceptor: CloudHeadersInterceptor,
    private val loggerInterceptor: CloudLoggerInterceptor,
    private val buildInfoProvider: BuildInfoProvider,
) : CloudRetrofitBuilder {

    override fun buildCloudApi(): CloudApi {
        val developerMode = settingsManager.developerMode
        val baseUrl = developerMode.cloudApiUrl
            ?: (developerMode.cloudCustomEndpoint ?: CloudCustomEndpoint.DEFAULT).url
        // Application interceptors run in the order added: headers, then auth, then the cloud
        // logger. The logger therefore sees both header sets, though it drops Authorization
        // itself, and the debug logger runs last.
        val client = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(headersInterceptor)
            .addInterceptor(authInterceptor)
            .addInterceptor(loggerInterceptor)
            .apply {
                // Level.BODY prints whole request and response bodies, so it is added only in
                // debug builds, with Authorization redacted.
                if (buildInfoProvider.isDebug) {
                    addInterceptor(
                        HttpLoggingInterceptor().apply { redactHeader("Authorization") }
                            .setLevel(HttpLoggingInterceptor.Level.BODY)
                    )
                }
            }
            .build()
        // Retrofit rejects a base URL that cannot be parsed, or whose path does not end in '/'.
        // The exception leaves buildCloudApi, and CloudServiceImpl.call turns it into
        // UnknownError.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addCallAdapterFactory(EitherCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CloudApi::class.java)
    }

    private companion object {
        /**
         * Applied to connect, read and write separately, so a slow request can wait up to 30
         * seconds in each phase.
         */
        const val TIMEOUT_SECONDS = 30L
    }
}
