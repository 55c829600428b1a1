package com.galnodex.datamobile.inventory.domain.usecases.license.cloud

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.NetworkManager
import com.galnodex.datamobile.inventory.data.repositories.CloudRepository

/**
 * Signs in to the cloud by a pin code; gives the client id (merchant id) it stands for. A blank
 * pin code is not sent (EmptyFields); a pin code that stands for no client is IncorrectPinCode.
 */
class LoginCloudByPinCodeUseCase(
    private val networkManager: NetworkManager,
    private val cloudRepository: CloudRepository,
) : UseCase<String, LoginCloudByPinCodeUseCase.Params>() {

    suspend fun run(pinCode: String?): Either<Failure, String> = run(Params(pinCode))

    override suspend fun run(params: Params): Either<Failure, String> {
        val pinCode = params.pinCode?.trim()
        if (pinCode.isNullOrEmpty()) return Failure.License.Cloud.EmptyFields.toLeft()
        if (!networkManager.isNetworkConnected) return Failure.License.Cloud.NoInternet.toLeft()
        return cloudRepository.loginByPinCode(pinCode).flatMap { merchantId ->
            if (merchantId.isNullOrEmpty()) Failure.License.Cloud.IncorrectPinCode().toLeft()
            else merchantId.toRight()
        }
    }

    data class Params(val pinCode: String?)
}
