/*
 * Follows the same flow as InitLicenseFromFileUseCase for the other licence file, which
 * GetLicenseFromInventFileUseCase finds without a path from the caller. Demo mode sets the none
 * licence and returns IsNone. Otherwise verification and the file read run in that order, and the
 * result is either applied to LicenseProvider or replaced by the none licence on any failure.
 */
package com.galnodex.datamobile.inventory.domain.usecases.license.file

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.onLeft
import com.galnodex.datamobile.inventory.core.functional.onRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.domain.usecases.VerifyAppValidateInformationUseCase
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode

/**
 * Installs the licence of the old product's (DM Inventory) licence file, as
 * [InitLicenseFromFileUseCase] does for the app's own file.
 */
class InitLicenseFromInventFileUseCase(
    private val settingsManager: SettingsManager,
    private val licenseProvider: LicenseProvider,
    private val verifyAppValidateInformationUseCase: VerifyAppValidateInformationUseCase,
    private val getLicenseFromInventFileUseCase: GetLicenseFromInventFileUseCase,
) : UseCase<License, InitLicenseFromInventFileUseCase.Params?>() {

    /**
     * Lets callers skip the marker Params; it passes null, which run never reads.
     */
    suspend fun run(): Either<Failure, License> = run(null)

    override suspend fun run(params: Params?): Either<Failure, License> {
        if (settingsManager.license.workMode == LicenseWorkMode.Demo) {
            licenseProvider.setNoneLicense()
            return Either.Left(Failure.License.IsNone)
        }
        // Unlike the variant for the app's own file, no file is handed down here.
        return verifyAppValidateInformationUseCase.run()
            .flatMap { getLicenseFromInventFileUseCase.run() }
            .onRight { licenseProvider.applyLicense(it) }
            .onLeft { licenseProvider.setNoneLicense() }
    }

    /**
     * Carries no data; it only fills the type parameter of UseCase.
     */
    object Params
}
