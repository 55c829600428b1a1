/*
 * Asks the cloud to bind a certificate's licence to this device, rejecting blank input and a
 * missing network before any call; on success the repository's value is replaced by None, and a
 * failure is returned as is.
 */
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
 * Binds the licence of an activated certificate to this device. An empty certificate is not sent
 * (EmptyFields); without a network nothing is sent (NoInternet).
 */
class BindCloudLicenseUseCase(
    private val networkManager: NetworkManager,
    private val cloudRepository: CloudRepository,
) : UseCase<UseCase.None, BindCloudLicenseUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, None> {
        // The trimmed certificate is both checked and sent, so surrounding spaces never reach the
        // repository.
        val certificate = params.certificate.trim()
        if (certificate.isEmpty()) return Failure.License.Cloud.EmptyFields.toLeft()
        // Order decides the reported failure: a certificate of only spaces while offline gives
        // EmptyFields, not NoInternet.
        if (!networkManager.isNetworkConnected) return Failure.License.Cloud.NoInternet.toLeft()
        return cloudRepository.bindLicense(certificate).map { None }
    }

    data class Params(val certificate: String)
}
