package com.galnodex.datamobile.inventory.domain.usecases.license.cloud

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.core.functional.onLeft
import com.galnodex.datamobile.inventory.core.functional.onRight
import com.galnodex.datamobile.inventory.data.managers.DeviceIdManager
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.usecases.license.file.InitLicenseFromFileUseCase
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseData
import com.galnodex.datamobile.inventory.licensing.LicenseSource
import com.galnodex.datamobile.inventory.licensing.LicenseVariant
import com.galnodex.datamobile.inventory.licensing.OfflineExpireState

/**
 * Installs a cloud licence.
 *
 * With the licence the cloud just gave ([Params.licenseData]): it must be issued for this device;
 * it is installed, and when it may work offline it is also kept in the licence file (a failure to
 * keep it does not undo the install).
 *
 * Without one (the cloud could not be reached): the licence kept in the licence file is used, if
 * it is a cloud licence whose offline time has not ended (else OfflineExpired); no file is IsNone.
 */
class ApplyCloudLicenseUseCase(
    private val getLicenseFromDataEntityUseCase: GetLicenseFromDataEntityUseCase,
    private val licenseProvider: LicenseProvider,
    private val saveCloudLicenseToLicenseFileUseCase: SaveCloudLicenseToLicenseFileUseCase,
    private val initLicenseFromFileUseCase: InitLicenseFromFileUseCase,
    private val fileRepository: FileRepository,
    private val deviceIdManager: DeviceIdManager,
) : UseCase<License, ApplyCloudLicenseUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, License> {
        val licenseData = params.licenseData ?: return applyOffline()
        return deviceIdManager.getIdOrFail()
            .flatMap { deviceId ->
                if (licenseData.deviceId != deviceId) Failure.License.File.DeviceIdNotMatch.toLeft()
                else getLicenseFromDataEntityUseCase.run(
                    GetLicenseFromDataEntityUseCase.Params(licenseData, LicenseSource.Cloud, false)
                )
            }
            .onRight { license ->
                licenseProvider.applyLicense(license)
                if (licenseData.offlineEnabled) {
                    saveCloudLicenseToLicenseFileUseCase.run(SaveCloudLicenseToLicenseFileUseCase.Params(licenseData))
                }
            }
    }

    private suspend fun applyOffline(): Either<Failure, License> {
        if (!fileRepository.isLifetimeLicenseFileExist) return Failure.License.IsNone.toLeft()
        return initLicenseFromFileUseCase.run(InitLicenseFromFileUseCase.Params(fileRepository.lifetimeLicenseFile()))
            .flatMap { license ->
                when {
                    license.variant != LicenseVariant.Cloud || !license.isOfflineCloud() ->
                        Failure.License.IsNone.toLeft()
                    license.offlineExpireState() != OfflineExpireState.OK ->
                        Failure.License.OfflineExpired.toLeft()
                    else -> license.toRight()
                }
            }
            .onLeft { licenseProvider.setNoneLicense() }
    }

    /** @param licenseData The licence the cloud gave, or null when the cloud could not be reached. */
    data class Params(val licenseData: LicenseData?)
}
