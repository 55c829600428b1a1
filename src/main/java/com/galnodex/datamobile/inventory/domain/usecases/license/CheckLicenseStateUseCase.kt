package com.galnodex.datamobile.inventory.domain.usecases.license

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseExpireState
import com.galnodex.datamobile.inventory.licensing.OfflineExpireState

/**
 * Tells whether a licence lets the app work: it must be available (IsNone), not past its end date
 * (LicenseExpired), and an offline cloud licence not past its offline end (OfflineExpired). A
 * licence without an end date is fine when it is NFR or lifetime, else ExpireStateUnknown.
 */
class CheckLicenseStateUseCase : UseCase<UseCase.None, CheckLicenseStateUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, None> {
        val license = params.license
        if (!license.isAvailable()) return Failure.License.IsNone.toLeft()
        when (license.licenseExpireState()) {
            LicenseExpireState.EXPIRED -> return Failure.License.LicenseExpired.toLeft()
            LicenseExpireState.UNKNOWN ->
                if (!license.isNFR() && !license.isAnyLifetime()) return Failure.License.ExpireStateUnknown.toLeft()
            LicenseExpireState.OK -> Unit
        }
        if (license.isOfflineCloud() && license.offlineExpireState() == OfflineExpireState.EXPIRED) {
            return Failure.License.OfflineExpired.toLeft()
        }
        return None.toRight()
    }

    data class Params(val license: License)
}
