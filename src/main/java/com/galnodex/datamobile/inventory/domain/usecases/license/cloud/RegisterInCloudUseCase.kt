/*
 * Trims the e-mail and checks that it is not empty and that the network is up. It then gets the
 * device id, registers the e-mail with it and checks that the returned merchant id is not empty.
 * The merchant id is saved in the licence settings only on that success, so a failed registration
 * leaves any earlier merchant id in place.
 */
package com.galnodex.datamobile.inventory.domain.usecases.license.cloud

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
import com.galnodex.datamobile.inventory.data.repositories.CloudRepository

/**
 * Registers a cloud client by e-mail for this device and saves the client id (merchant id) it
 * gets; gives that id. A blank e-mail is not sent (EmptyFields).
 */
class RegisterInCloudUseCase(
    private val settingsManager: SettingsManager,
    private val networkManager: NetworkManager,
    private val cloudRepository: CloudRepository,
    private val deviceIdManager: DeviceIdManager,
) : UseCase<String, RegisterInCloudUseCase.Params>() {

    suspend fun run(email: String): Either<Failure, String> = run(Params(email))

    override suspend fun run(params: Params): Either<Failure, String> {
        // Trimming first means an e-mail of only spaces counts as empty, and the trimmed value is
        // the one sent.
        val email = params.email.trim()
        if (email.isEmpty()) return Failure.License.Cloud.EmptyFields.toLeft()
        if (!networkManager.isNetworkConnected) return Failure.License.Cloud.NoInternet.toLeft()
        // Each step runs only if the one before gave Right, and the first Left, such as a device
        // id failure, becomes the result.
        return deviceIdManager.getIdOrFail()
            .flatMap { deviceId -> cloudRepository.registration(email, deviceId) }
            .flatMap { merchantId ->
                if (merchantId.isEmpty()) Failure.License.Cloud.IncorrectMerchantId.toLeft()
                else merchantId.toRight()
            }
            .onRight { settingsManager.license().saveMerchantId(it) }
    }

    data class Params(val email: String)
}
