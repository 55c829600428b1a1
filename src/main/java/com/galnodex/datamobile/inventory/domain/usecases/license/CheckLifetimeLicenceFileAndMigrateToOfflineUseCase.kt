package com.galnodex.datamobile.inventory.domain.usecases.license

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.usecases.license.file.GetLicenseFromFileUseCase
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode

/**
 * Done once: when the app's lifetime licence file is on the device and gives a valid licence, the
 * app goes over to working under it (work mode License, licence installed), which needs no cloud.
 * The check is remembered whatever it found; gives whether the app went over.
 */
class CheckLifetimeLicenceFileAndMigrateToOfflineUseCase(
    private val settingsManager: SettingsManager,
    private val fileRepository: FileRepository,
    private val licenseProvider: LicenseProvider,
    private val getLicenseFromFileUseCase: GetLicenseFromFileUseCase,
) : UseCase<Boolean, CheckLifetimeLicenceFileAndMigrateToOfflineUseCase.Params?>() {

    suspend fun run(): Either<Failure, Boolean> = run(null)

    override suspend fun run(params: Params?): Either<Failure, Boolean> {
        if (settingsManager.license.isOldLifetimeFileWasCheckedByOfflineMode) return false.toRight()
        val migrated = if (fileRepository.isLifetimeLicenseFileExist) {
            val license = getLicenseFromFileUseCase.run(GetLicenseFromFileUseCase.Params(fileRepository.lifetimeLicenseFile()))
            if (license is Either.Right && license.b.isAnyLifetime()) {
                settingsManager.license().saveWorkMode(LicenseWorkMode.License)
                licenseProvider.applyLicense(license.b)
                true
            } else {
                false
            }
        } else {
            false
        }
        settingsManager.license().saveIsOldLifetimeFileWasCheckedByOfflineMode(true)
        return migrated.toRight()
    }

    object Params
}
