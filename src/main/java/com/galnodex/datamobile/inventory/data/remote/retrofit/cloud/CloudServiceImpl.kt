/*
 * Runs each cloud request on the IO dispatcher against a cached CloudApi. The client is rebuilt
 * when the developer-mode settings no longer equal those it was built with. A missing network
 * returns NoInternet before any build. Exceptions thrown while building or running are logged and
 * returned as UnknownError, so callers only ever receive an Either.
 */
package com.galnodex.datamobile.inventory.data.remote.retrofit.cloud

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.managers.NetworkManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.BuildInfoProvider
import com.galnodex.datamobile.inventory.data.remote.api.CloudApi
import com.galnodex.datamobile.inventory.data.remote.retrofit.CloudRetrofitBuilder
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.CheckCloudTokenUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The client is built again when the chosen server (developer mode) changes, so a new address
 * takes effect on the next request. Requests run on the IO dispatcher.
 */
class CloudServiceImpl(
    private val settingsManager: SettingsManager,
    private val checkCloudTokenUseCase: CheckCloudTokenUseCase,
    private val networkManager: NetworkManager,
    private val builder: CloudRetrofitBuilder,
    private val logger: Logger,
    private val buildInfoProvider: BuildInfoProvider,
) : CloudService {

    private var api: CloudApi? = null
    /**
     * The developerMode value of the last build; compared with equals, so a rebuild happens only
     * when that value reports a change.
     */
    private var apiEndpoint: Any? = null

    override suspend fun <T> call(request: suspend CloudApi.() -> Either<Failure, T>): Either<Failure, T> {
        // Checked before switching dispatchers; the request is not kept for later.
        if (!networkManager.isNetworkConnected) return Either.Left(Failure.License.Cloud.NoInternet)
        return withContext(Dispatchers.IO) {
            try {
                currentApi().request()
            } catch (e: Exception) {
                logger.writeError(e)
                Either.Left(Failure.License.Cloud.UnknownError(e))
            }
        }
    }

    /**
     * Synchronized so concurrent IO threads neither build two clients nor pair one client with
     * another call's endpoint.
     */
    @Synchronized
    private fun currentApi(): CloudApi {
        val endpoint = settingsManager.developerMode
        val built = api
        if (built != null && endpoint == apiEndpoint) return built
        return builder.buildCloudApi().also {
            api = it
            apiEndpoint = endpoint
        }
    }
}
