package com.galnodex.datamobile.inventory.domain.usecases.license

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.DeviceIdManager

/**
 * Tells whether this device's id is on the black list of banned devices that the app carries
 * ([BANNED_DEVICE_IDS]). Right(true) means banned; a device without an id fails.
 */
class DeviceInBlackListChecker(
    private val deviceIdManager: DeviceIdManager,
) : UseCase<Boolean, DeviceInBlackListChecker.Params?>() {

    suspend fun run(): Either<Failure, Boolean> = run(null)

    override suspend fun run(params: Params?): Either<Failure, Boolean> =
        deviceIdManager.getIdOrFail().map { deviceId -> isBanned(deviceId) }

    object Params

    companion object {
        /**
         * Ids of banned devices, compared without case. The vendor's list is not part of this
         * build, so it holds none.
         */
        private val BANNED_DEVICE_IDS: Set<String> = emptySet()

        internal fun isBanned(deviceId: String): Boolean =
            deviceId.trim().lowercase() in BANNED_DEVICE_IDS
    }
}
