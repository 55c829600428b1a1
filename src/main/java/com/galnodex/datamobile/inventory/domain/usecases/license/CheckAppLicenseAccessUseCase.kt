package com.galnodex.datamobile.inventory.domain.usecases.license

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.core.functional.getOrElse
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.domain.usecases.VerifyAppValidateInformationUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.InitCloudLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.IsCanCheckCloudLicenseByLastTimestampUseCase
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode

/**
 * The licence gate of the app (sign-in, operations). Demo mode passes: the app then works with its
 * demo data and limits. Under a licence the clock must not be set back, a cloud licence is got
 * again from the cloud when it is time to, and the current licence must let the app work
 * ([CheckLicenseStateUseCase]); no licence is IsNone.
 */
class CheckAppLicenseAccessUseCase(
    private val settingsManager: SettingsManager,
    private val licenseProvider: LicenseProvider,
    private val initCloudLicenseUseCase: InitCloudLicenseUseCase,
    private val verifyAppValidateInformationUseCase: VerifyAppValidateInformationUseCase,
    private val checkLicenseStateUseCase: CheckLicenseStateUseCase,
    private val isCanCheckCloudLicenseByLastTimestampUseCase: IsCanCheckCloudLicenseByLastTimestampUseCase,
) : UseCase<Boolean, CheckAppLicenseAccessUseCase.Params?>() {

    suspend fun run(): Either<Failure, Boolean> = run(null)

    override suspend fun run(params: Params?): Either<Failure, Boolean> {
        if (settingsManager.license.workMode == LicenseWorkMode.Demo) return true.toRight()

        return verifyAppValidateInformationUseCase.run()
            .flatMap {
                if (licenseProvider.isNeedCheckCloud() &&
                    isCanCheckCloudLicenseByLastTimestampUseCase.run().getOrElse(false)
                ) {
                    initCloudLicenseUseCase.run(null)
                } else {
                    None.toRight()
                }
            }
            .flatMap { checkLicenseStateUseCase.run(CheckLicenseStateUseCase.Params(licenseProvider.license())) }
            .map { true }
    }

    object Params
}
