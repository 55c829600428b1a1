package com.galnodex.datamobile.inventory.domain.usecases.license.cloud

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.providers.BuildInfoProvider
import com.galnodex.datamobile.inventory.data.providers.SessionProvider

/**
 * Tells whether the cloud licence may be checked again: not yet checked in this session, or the
 * last check is at least [CHECK_INTERVAL_MILLIS] ago ([DEBUG_CHECK_INTERVAL_MILLIS] in debug
 * builds). A check time in the future (clock set back) allows a check.
 */
class IsCanCheckCloudLicenseByLastTimestampUseCase(
    private val sessionProvider: SessionProvider,
    private val buildInfoProvider: BuildInfoProvider,
) : UseCase<Boolean, IsCanCheckCloudLicenseByLastTimestampUseCase.Params?>() {

    suspend fun run(): Either<Failure, Boolean> = run(null)

    override suspend fun run(params: Params?): Either<Failure, Boolean> {
        val last = sessionProvider.cloudLastCheckTimestamp ?: return true.toRight()
        val now = System.currentTimeMillis()
        val interval = if (buildInfoProvider.isDebug) DEBUG_CHECK_INTERVAL_MILLIS else CHECK_INTERVAL_MILLIS
        return (now < last || now - last >= interval).toRight()
    }

    object Params

    private companion object {
        const val CHECK_INTERVAL_MILLIS = 60 * 60 * 1000L
        const val DEBUG_CHECK_INTERVAL_MILLIS = 60 * 1000L
    }
}
