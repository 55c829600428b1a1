/*
 * Writes licence data to a file in three steps: JSON conversion, encryption with
 * LicenseCryptoCipher and the file write. Each step is caught on its own, so the failure names the
 * step that broke and carries its exception. A step runs only when the one before it succeeded, so
 * the file is not touched unless both conversion and encryption worked.
 */
package com.galnodex.datamobile.inventory.domain.usecases.license.cloud

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.licensing.LicenseCryptoCipher
import com.galnodex.datamobile.inventory.licensing.LicenseData
import java.io.File

/**
 * Writes [LicenseData] as an encrypted licence file: to JSON (ErrorConvertToJson), encrypted
 * (ErrorEncodeToJson), written (ErrorSaveToFile).
 */
class SaveLicenseDataToLicenseFileUseCase(
    private val licenseCryptoCipher: LicenseCryptoCipher,
) : UseCase<UseCase.None, SaveLicenseDataToLicenseFileUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, None> {
        val json = try {
            params.licenseData.toJson()
        } catch (e: Exception) {
            return Failure.License.File.ErrorConvertToJson(e).toLeft()
        }
        val content = try {
            licenseCryptoCipher.encrypt(json)
        } catch (e: Exception) {
            return Failure.License.File.ErrorEncodeToJson(e).toLeft()
        }
        return try {
            // Missing parent folders are created first, and a file with no parent skips this step
            // and is written as given. writeBytes replaces any earlier content of the file.
            params.file.parentFile?.mkdirs()
            params.file.writeBytes(content)
            None.toRight()
        } catch (e: Exception) {
            Failure.License.File.ErrorSaveToFile(e).toLeft()
        }
    }

    data class Params(val licenseData: LicenseData, val file: File)
}
