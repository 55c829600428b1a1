package com.galnodex.datamobile.inventory.domain.usecases.license.cloud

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
import com.galnodex.datamobile.inventory.licensing.LicenseVariant

/**
 * Leaves the cloud licence: the token is forgotten, a cloud licence kept in the licence file is
 * deleted (a lifetime licence file stays) and no licence is installed. With
 * [Params.isNeedClearMerchant] the account (merchant id) is forgotten too (sign out).
 */
class ResetCloudLicenseUseCase(
    private val licenseProvider: LicenseProvider,
    private val forgetCloudTokenUseCase: ForgetCloudTokenUseCase,
    private val settingsManager: SettingsManager,
    private val fileRepository: FileRepository,
) : UseCase<Boolean, ResetCloudLicenseUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Boolean> =
        forgetCloudTokenUseCase.run().flatMap {
            if (params.isNeedClearMerchant) settingsManager.license().saveMerchantId("")
            if (licenseProvider.license().variant == LicenseVariant.Cloud && fileRepository.isLifetimeLicenseFileExist) {
                fileRepository.deleteFile(fileRepository.lifetimeLicenseFile())
            }
            licenseProvider.setNoneLicense()
            true.toRight()
        }

    data class Params(val isNeedClearMerchant: Boolean)
}
