package com.galnodex.datamobile.inventory.data.repositories

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure

/**
 * Cloud account and licence requests. Each gives the server's answer or its refusal as a Failure.
 */
interface CloudRepository {
    /** Registers a client by e-mail for the device; gives the new client id (merchant id). */
    suspend fun registration(email: String, deviceId: String): Either<Failure, String>

    /** Gives the client id (merchant id) the pin code stands for, null when it stands for none. */
    suspend fun loginByPinCode(pinCode: String): Either<Failure, String?>

    suspend fun checkTrial(deviceId: String, deviceBrand: String, deviceModel: String, merchantId: String): Either<Failure, Boolean>

    suspend fun activateTrial(deviceId: String, deviceBrand: String, deviceModel: String, merchantId: String): Either<Failure, Boolean>

    suspend fun activateCertificate(certificate: String): Either<Failure, Unit>

    suspend fun bindLicense(certificate: String): Either<Failure, Unit>

    suspend fun unbindLicense(): Either<Failure, Unit>

    suspend fun deleteUserAccount(): Either<Failure, Unit>

    /** The licence of the device as the cloud states it (raw JSON), asked with [token]. */
    suspend fun getLicenseInfo(token: String): Either<Failure, String>
}
