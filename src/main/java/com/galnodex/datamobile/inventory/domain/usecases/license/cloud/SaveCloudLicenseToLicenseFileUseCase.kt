/*
 * Passes the licence data to SaveLicenseDataToLicenseFileUseCase together with the file the file
 * repository names as the lifetime licence file, and returns that result unchanged.
 * ResetCloudLicenseUseCase deletes this same file when a cloud licence is reset. A saved cloud
 * licence and a lifetime licence therefore share one location, and saving here replaces what the
 * file held.
 */
package com.galnodex.datamobile.inventory.domain.usecases.license.cloud

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.licensing.LicenseData

/**
 * Keeps a cloud licence in the app's licence file, so it can be used offline for the time the
 * cloud allows.
 */
class SaveCloudLicenseToLicenseFileUseCase(
    private val saveLicenseDataToLicenseFileUseCase: SaveLicenseDataToLicenseFileUseCase,
    private val fileRepository: FileRepository,
) : UseCase<UseCase.None, SaveCloudLicenseToLicenseFileUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, None> =
        saveLicenseDataToLicenseFileUseCase.run(
            SaveLicenseDataToLicenseFileUseCase.Params(params.licenseData, fileRepository.lifetimeLicenseFile())
        )

    data class Params(val licenseData: LicenseData)
}
