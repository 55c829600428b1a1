package com.galnodex.datamobile.inventory.domain.usecases.license.cloud

import android.os.Build
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.DeviceIdManager
import com.galnodex.datamobile.inventory.data.managers.NetworkManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.BuildInfoProvider
import com.galnodex.datamobile.inventory.data.repositories.CloudRepository

/**
 * Asks the cloud whether this device may get a trial (promo) licence. Once the promo licence was
 * activated (or declined) the answer is false without asking. The merchant id comes from the
 * params, else from the settings; a device without an account asks with an empty one.
 */
class CheckTrialLicenseUseCase(
    private val settingsManager: SettingsManager,
    private val networkManager: NetworkManager,
    private val buildInfoProvider: BuildInfoProvider,
    private val cloudRepository: CloudRepository,
    private val deviceIdManager: DeviceIdManager,
) : UseCase<Boolean, CheckTrialLicenseUseCase.Params?>() {

    override suspend fun run(params: Params?): Either<Failure, Boolean> {
        if (settingsManager.license.isPromoLicenseActivated) return false.toRight()
        if (!networkManager.isNetworkConnected) return Failure.License.Cloud.NoInternet.toLeft()
        val merchantId = params?.merchantId ?: settingsManager.license.merchantId
        return deviceIdManager.getIdOrFail().flatMap { deviceId ->
            cloudRepository.checkTrial(deviceId, Build.BRAND, Build.MODEL, merchantId.orEmpty())
        }
    }

    data class Params(val merchantId: String?)
}
