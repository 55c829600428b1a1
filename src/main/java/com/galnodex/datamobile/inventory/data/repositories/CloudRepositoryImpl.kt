/*
 * Turns each repository call into one CloudApi request run through CloudService, then maps the
 * response entity down to the one field callers need. Failures from the network check, the call
 * adapter or a thrown exception pass through map unchanged as Left.
 */
package com.galnodex.datamobile.inventory.data.repositories

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.data.remote.mapper.request.cloud.ActivateCertificateCloudRequestEntity
import com.galnodex.datamobile.inventory.data.remote.mapper.request.cloud.BindLicenseCloudRequestEntity
import com.galnodex.datamobile.inventory.data.remote.retrofit.cloud.CloudService

class CloudRepositoryImpl(private val cloudService: CloudService) : CloudRepository {

    /**
     * Only merchantId of the response is kept; the rest of the answer is dropped.
     */
    override suspend fun registration(email: String, deviceId: String): Either<Failure, String> =
        cloudService.call { registrationClient(email, deviceId) }.map { it.merchantId }

    override suspend fun loginByPinCode(pinCode: String): Either<Failure, String?> =
        cloudService.call { loginByPinCode(pinCode) }.map { it.merchantId }

    override suspend fun checkTrial(
        deviceId: String,
        deviceBrand: String,
        deviceModel: String,
        merchantId: String,
    ): Either<Failure, Boolean> =
        cloudService.call { checkTrial(deviceId, deviceBrand, deviceModel, merchantId) }.map { it.result }

    override suspend fun activateTrial(
        deviceId: String,
        deviceBrand: String,
        deviceModel: String,
        merchantId: String,
    ): Either<Failure, Boolean> =
        cloudService.call { activateTrial(deviceId, deviceBrand, deviceModel, merchantId) }.map { it.result }

    /**
     * map { } drops the response body and gives Unit, so only success or failure reaches the
     * caller.
     */
    override suspend fun activateCertificate(certificate: String): Either<Failure, Unit> =
        cloudService.call { activateCertificate(ActivateCertificateCloudRequestEntity(certificate)) }.map { }

    override suspend fun bindLicense(certificate: String): Either<Failure, Unit> =
        cloudService.call { bindLicense(BindLicenseCloudRequestEntity(certificate)) }.map { }

    override suspend fun unbindLicense(): Either<Failure, Unit> =
        cloudService.call { unbindLicense() }.map { }

    /**
     * No map here, so CloudApi.deleteUserAccount itself returns Either<Failure, Unit>; a bodyless
     * success becomes Right(Unit) through the adapter's Unit rule.
     */
    override suspend fun deleteUserAccount(): Either<Failure, Unit> =
        cloudService.call { deleteUserAccount() }

    /**
     * The token goes in as the request's own Authorization header, so CloudAuthInterceptor keeps
     * it instead of adding the stored licence token.
     */
    override suspend fun getLicenseInfo(token: String): Either<Failure, String> =
        cloudService.call { checkLicenseInfo("Bearer $token") }
}
