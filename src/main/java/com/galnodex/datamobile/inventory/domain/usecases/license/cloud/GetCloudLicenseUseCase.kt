package com.galnodex.datamobile.inventory.domain.usecases.license.cloud

import com.google.gson.Gson
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.DeviceIdManager
import com.galnodex.datamobile.inventory.data.remote.mapper.response.cloud.CloudLicenseResponse
import com.galnodex.datamobile.inventory.data.remote.mapper.response.cloud.toLicenseData
import com.galnodex.datamobile.inventory.data.repositories.CloudRepository
import com.galnodex.datamobile.inventory.licensing.LicenseData

/**
 * Fetches the device's licence from the cloud (signing in first when the token is not usable) and
 * gives it as [LicenseData] for this device. A reply that is not a licence is BadLicenseConvert.
 */
class GetCloudLicenseUseCase(
    private val cloudRepository: CloudRepository,
    private val getCloudTokenUseCase: GetCloudTokenUseCase,
    private val deviceIdManager: DeviceIdManager,
) : UseCase<LicenseData, GetCloudLicenseUseCase.Params?>() {

    suspend fun run(): Either<Failure, LicenseData> = run(null)

    override suspend fun run(params: Params?): Either<Failure, LicenseData> =
        deviceIdManager.getIdOrFail().flatMap { deviceId ->
            getCloudTokenUseCase.run()
                .flatMap { token -> cloudRepository.getLicenseInfo(token) }
                .flatMap { body -> convert(body, deviceId) }
        }

    private fun convert(body: String, deviceId: String): Either<Failure, LicenseData> = try {
        val response = Gson().fromJson(body, CloudLicenseResponse::class.java)
            ?: throw IllegalStateException("Empty licence")
        // Gson does not honour Kotlin nullability, so a reply without a subscription type is
        // caught here.
        @Suppress("SENSELESS_COMPARISON")
        if (response.subscriptionType == null) throw IllegalStateException("No subscription type")
        response.toLicenseData(deviceId).toRight()
    } catch (e: Exception) {
        Failure.License.Cloud.BadLicenseConvert.toLeft()
    }

    object Params
}
