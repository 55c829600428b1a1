package com.galnodex.datamobile.inventory.domain.usecases.license.cloud

import android.os.Build
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.core.functional.onRight
import com.galnodex.datamobile.inventory.data.managers.DeviceIdManager
import com.galnodex.datamobile.inventory.data.managers.NetworkManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.BuildInfoProvider
import com.galnodex.datamobile.inventory.data.repositories.CloudRepository

/**
 * Activates the trial (promo) licence of the cloud account for this device; gives whether the
 * cloud activated it. An activated trial is remembered, so it is not offered again. The merchant
 * id comes from the params, else from the settings; without one nothing is sent
 * (IncorrectMerchantId).
 */
class ActivateTrialLicenseUseCase(
    private val settingsManager: SettingsManager,
    private val networkManager: NetworkManager,
    private val buildInfoProvider: BuildInfoProvider,
    private val cloudRepository: CloudRepository,
    private val deviceIdManager: DeviceIdManager,
) : UseCase<Boolean, ActivateTrialLicenseUseCase.Params?>() {

    override suspend fun run(params: Params?): Either<Failure, Boolean> {
        val merchantId = params?.merchantId ?: settingsManager.license.merchantId
        if (merchantId.isNullOrEmpty()) return Failure.License.Cloud.IncorrectMerchantId.toLeft()
        if (!networkManager.isNetworkConnected) return Failure.License.Cloud.NoInternet.toLeft()
        return deviceIdManager.getIdOrFail()
            .flatMap { deviceId -> cloudRepository.activateTrial(deviceId, Build.BRAND, Build.MODEL, merchantId) }
            .onRight { isActivated -> if (isActivated) settingsManager.license().saveIsPromoLicenseActivated() }
    }

    data class Params(val merchantId: String?)
}
