/*
 * Decides which licence the app runs with after contacting the cloud. It checks that a merchant id
 * is saved and that the saved validation information holds, then fetches the cloud licence, hands
 * it to ApplyCloudLicenseUseCase and saves the validation information. Any failure along the way
 * leaves the none licence installed. When the fetch failed because the cloud could not be reached,
 * ApplyCloudLicenseUseCase is run with a null licence, and its success turns the whole run into
 * success.
 */
package com.galnodex.datamobile.inventory.domain.usecases.license.cloud

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.managers.DeviceIdManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.BuildInfoProvider
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.usecases.SaveAppValidateInformationUseCase
import com.galnodex.datamobile.inventory.domain.usecases.VerifyAppValidateInformationUseCase

/**
 * Installs the licence of the signed-in cloud account: the clock must not be set back, the cloud
 * gives the licence and it is installed (and the verification time saved). When the cloud can't
 * be reached, an offline licence kept in the licence file may stand in; otherwise no licence is
 * installed and the cloud's failure is the result. Without an account nothing is asked
 * (IncorrectMerchantId).
 */
class InitCloudLicenseUseCase(
    private val logger: Logger,
    private val settingsManager: SettingsManager,
    private val buildInfoProvider: BuildInfoProvider,
    private val licenseProvider: LicenseProvider,
    private val fileRepository: FileRepository,
    private val getCloudLicenseUseCase: GetCloudLicenseUseCase,
    private val applyCloudLicenseUseCase: ApplyCloudLicenseUseCase,
    private val saveAppValidateInformationUseCase: SaveAppValidateInformationUseCase,
    private val verifyAppValidateInformationUseCase: VerifyAppValidateInformationUseCase,
    private val deviceIdManager: DeviceIdManager,
) : UseCase<UseCase.None, InitCloudLicenseUseCase.Params?>() {

    override suspend fun run(params: Params?): Either<Failure, None> {
        // Without an account there is nothing to ask, so the none licence is set first and no
        // earlier licence stays active.
        if (settingsManager.license.merchantId.isNullOrEmpty()) {
            licenseProvider.setNoneLicense()
            return Failure.License.Cloud.IncorrectMerchantId.toLeft()
        }
        // This check runs before any network call, so a failed check ends the run with the none
        // licence and returns that failure as it is.
        val verified = verifyAppValidateInformationUseCase.run()
        if (verified is Either.Left) {
            licenseProvider.setNoneLicense()
            return verified
        }
        // On success, the validation information is saved only after the licence is applied. If
        // either step fails, the none licence is set and that step's failure is returned.
        return when (val cloudLicense = getCloudLicenseUseCase.run()) {
            is Either.Right -> applyCloudLicenseUseCase.run(ApplyCloudLicenseUseCase.Params(cloudLicense.b))
                .flatMap { saveAppValidateInformationUseCase.run() }
                .also { if (it is Either.Left) licenseProvider.setNoneLicense() }

            is Either.Left -> {
                logger.writeActionIfEnabled("Облачная лицензия не получена", cloudLicense.a)
                licenseProvider.setNoneLicense()
                // Only NoInternet, CloudServerIsDown and IncorrectNetworkRequest count as
                // unreachable. Other failures, such as BadLicenseConvert, skip the offline path
                // and are returned with the none licence set.
                if (isUnreachable(cloudLicense.a)) {
                    val offline = applyCloudLicenseUseCase.run(ApplyCloudLicenseUseCase.Params(null))
                    if (offline is Either.Right) return None.toRight()
                }
                cloudLicense
            }
        }
    }

    private fun isUnreachable(failure: Failure): Boolean = failure is Failure.License.Cloud.NoInternet ||
        failure is Failure.License.Cloud.CloudServerIsDown ||
        failure is Failure.License.Cloud.IncorrectNetworkRequest

    object Params
}
