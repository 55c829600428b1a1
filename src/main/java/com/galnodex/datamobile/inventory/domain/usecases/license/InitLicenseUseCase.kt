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
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.InitCloudLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.file.InitLicenseFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.file.InitLicenseFromInventFileUseCase
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode

/**
 * Installs the licence for the work mode and checks it lets the app work. Demo mode installs none.
 * Under a licence the source is, in this order: the cloud account when one is signed in, the
 * app's licence file, the old product's licence file; with none of them there is no licence
 * (IsNone).
 */
class InitLicenseUseCase(
    private val settingsManager: SettingsManager,
    private val licenseProvider: LicenseProvider,
    private val fileRepository: FileRepository,
    private val initCloudLicenseUseCase: InitCloudLicenseUseCase,
    private val initLicenseFromFileUseCase: InitLicenseFromFileUseCase,
    private val initLicenseFromInventFileUseCase: InitLicenseFromInventFileUseCase,
    private val checkAppLicenseAccessUseCase: CheckAppLicenseAccessUseCase,
) : UseCase<UseCase.None, InitLicenseUseCase.Params?>() {

    suspend fun run(): Either<Failure, None> = run(null)

    override suspend fun run(params: Params?): Either<Failure, None> {
        if (settingsManager.license.workMode == LicenseWorkMode.Demo) {
            licenseProvider.setNoneLicense()
            return None.toRight()
        }
        val installed: Either<Failure, Any> = when {
            !settingsManager.license.merchantId.isNullOrEmpty() -> initCloudLicenseUseCase.run(null)
            fileRepository.isLifetimeLicenseFileExist -> initLicenseFromFileUseCase.run(
                InitLicenseFromFileUseCase.Params(fileRepository.lifetimeLicenseFile())
            )
            fileRepository.isInventLifetimeLicenseFileExist -> initLicenseFromInventFileUseCase.run()
            else -> {
                licenseProvider.setNoneLicense()
                Failure.License.IsNone.toLeft()
            }
        }
        return installed.flatMap { checkAppLicenseAccessUseCase.run() }.map { None }
    }

    object Params
}
