/*
 * Runs GetLicenseFromFileUseCase for the given file and mirrors the outcome in LicenseProvider. On
 * success it calls applyLicense with the licence, and on any failure it calls setNoneLicense.
 * VerifyAppValidateInformationUseCase runs first, and a failure there also ends in setNoneLicense.
 * Demo work mode skips everything and goes straight to the none licence.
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
import java.io.File

/**
 * Installs the licence of this app's licence file: the clock must not be set back, the file must
 * give a licence. On failure no licence is installed. In demo mode the file is not read.
 */
class InitLicenseFromFileUseCase(
    private val settingsManager: SettingsManager,
    private val licenseProvider: LicenseProvider,
    private val getLicenseFromFileUseCase: GetLicenseFromFileUseCase,
    private val verifyAppValidateInformationUseCase: VerifyAppValidateInformationUseCase,
) : UseCase<License, InitLicenseFromFileUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, License> {
        // The work mode is read from settings on every call. In Demo the caller gets Left(IsNone)
        // even though the file was never opened.
        if (settingsManager.license.workMode == LicenseWorkMode.Demo) {
            licenseProvider.setNoneLicense()
            return Either.Left(Failure.License.IsNone)
        }
        // Verification comes first, so the file is not read when it fails. Only one of onRight and
        // onLeft fires, so each run makes exactly one provider call after this point.
        return verifyAppValidateInformationUseCase.run()
            .flatMap { getLicenseFromFileUseCase.run(GetLicenseFromFileUseCase.Params(params.file)) }
            .onRight { licenseProvider.applyLicense(it) }
            .onLeft { licenseProvider.setNoneLicense() }
    }

    data class Params(val file: File)
}
