package com.galnodex.datamobile.inventory.domain.usecases.license.cloud

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.core.functional.getOrElse
import com.galnodex.datamobile.inventory.core.functional.onRight
import com.galnodex.datamobile.inventory.data.managers.NetworkManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.remote.mapper.request.cloud.LoginCloudRequestEntity
import com.galnodex.datamobile.inventory.data.remote.retrofit.cloud.CloudService

/**
 * Gives a usable cloud token: the saved one while it is usable, else a new one from signing in
 * with the device id, the client id (merchant id) and the terminal name, which is then saved.
 * Without a client id there is no sign-in (IncorrectMerchantId); a reply without a token is
 * InvalidToken.
 */
class GetCloudTokenUseCase(
    private val settingsManager: SettingsManager,
    private val networkManager: NetworkManager,
    private val cloudService: CloudService,
    private val checkCloudTokenUseCase: CheckCloudTokenUseCase,
) : UseCase<String, GetCloudTokenUseCase.Params?>() {

    suspend fun run(): Either<Failure, String> = run(null)

    override suspend fun run(params: Params?): Either<Failure, String> {
        val license = settingsManager.license
        val savedToken = license.token
        if (!savedToken.isNullOrEmpty() && checkCloudTokenUseCase.run(savedToken).getOrElse(false)) {
            return savedToken.toRight()
        }
        val merchantId = license.merchantId
        if (merchantId.isNullOrEmpty()) return Failure.License.Cloud.IncorrectMerchantId.toLeft()
        val deviceId = license.deviceId ?: settingsManager.app.deviceId
        if (deviceId.isNullOrEmpty()) return Failure.App.DeviceIdIsNull.toLeft()
        if (!networkManager.isNetworkConnected) return Failure.License.Cloud.NoInternet.toLeft()

        val request = LoginCloudRequestEntity(deviceId, merchantId, settingsManager.app.terminalName)
        return cloudService.call { login(request) }
            .flatMap { response ->
                val token = response.accessToken
                if (token.isNullOrEmpty()) Failure.License.Cloud.InvalidToken.toLeft() else token.toRight()
            }
            .onRight { settingsManager.license().saveToken(it) }
    }

    object Params
}
