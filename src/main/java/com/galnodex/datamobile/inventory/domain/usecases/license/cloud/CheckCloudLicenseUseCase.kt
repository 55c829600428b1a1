package com.galnodex.datamobile.inventory.domain.usecases.license.cloud

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.core.functional.onRight
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.providers.SessionProvider

/**
 * The periodic check of a cloud licence: when the current licence needs it, the licence is got
 * again from the cloud and the check time remembered for the session. Gives whether it checked.
 */
class CheckCloudLicenseUseCase(
    private val licenseProvider: LicenseProvider,
    private val sessionProvider: SessionProvider,
    private val initCloudLicenseUseCase: InitCloudLicenseUseCase,
) : UseCase<Boolean, CheckCloudLicenseUseCase.Params?>() {

    suspend fun run(): Either<Failure, Boolean> = run(null)

    override suspend fun run(params: Params?): Either<Failure, Boolean> {
        if (!licenseProvider.isNeedCheckCloud()) return false.toRight()
        return initCloudLicenseUseCase.run(null)
            .onRight { sessionProvider.cloudLastCheckTimestamp = System.currentTimeMillis() }
            .map { true }
    }

    object Params
}
