/*
 * Turns a licence file into a License through a chain of Either steps: an existence check, a
 * whole-file read, decryption to text, parsing with LicenseData.fromJson, a device check, then
 * GetLicenseFromDataEntityUseCase with LicenseSource.File. Each step turns its own exceptions into
 * a distinct Failure.License.File value, and the first Left ends the chain, so a caller can tell
 * which stage rejected the file. The device check needs the own id from DeviceIdManager and the
 * two black-list checkers, and runs only after parsing has succeeded.
 */
package com.galnodex.datamobile.inventory.domain.usecases.license.file

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.getOrElse
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.DeviceIdManager
import com.galnodex.datamobile.inventory.domain.usecases.license.DeviceInBlackListChecker
import com.galnodex.datamobile.inventory.domain.usecases.license.DeviceInOldBlackListChecker
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.GetLicenseFromDataEntityUseCase
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseCryptoCipher
import com.galnodex.datamobile.inventory.licensing.LicenseData
import com.galnodex.datamobile.inventory.licensing.LicenseSource
import com.galnodex.datamobile.inventory.licensing.LicenseVariant
import java.io.File

/**
 * Reads this app's licence file: read, decrypt, parse, check it is issued for this device and
 * that the device is not banned, then build the licence. The same steps and failures as
 * [GetLicenseFromInventFileUseCase], for the app's own file format.
 */
class GetLicenseFromFileUseCase(
    private val deviceIdManager: DeviceIdManager,
    private val getLicenseFromDataEntityUseCase: GetLicenseFromDataEntityUseCase,
    private val licenseCryptoCipher: LicenseCryptoCipher,
    private val deviceInBlackListChecker: DeviceInBlackListChecker,
    private val deviceInOldBlackListChecker: DeviceInOldBlackListChecker,
) : UseCase<License, GetLicenseFromFileUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, License> {
        val file = params.file
        // A missing file is reported as FileNotFound before any read, so FileReadError always
        // means that the file exists but readBytes threw.
        if (!file.exists()) return Failure.License.File.FileNotFound.toLeft()
        return readLicenseFile(file)
            .flatMap { decrypt(it) }
            .flatMap { parse(it) }
            .flatMap { licenseData ->
                deviceIdManager.getIdOrFail().flatMap { checkDeviceId(licenseData, it) }
            }
            .flatMap {
                // Receives the checked LicenseData together with LicenseSource.File; any Failure
                // it returns goes to the caller unchanged.
                getLicenseFromDataEntityUseCase.run(
                    GetLicenseFromDataEntityUseCase.Params(it, LicenseSource.File, true)
                )
            }
    }

    /**
     * Reads the whole file into memory. Any exception becomes FileReadError and its cause is
     * dropped, in the same way as in decrypt and parse.
     */
    private fun readLicenseFile(file: File): Either<Failure, ByteArray> = try {
        file.readBytes().toRight()
    } catch (e: Exception) {
        Failure.License.File.FileReadError.toLeft()
    }

    private fun decrypt(content: ByteArray): Either<Failure, String> = try {
        licenseCryptoCipher.decryptToString(content).toRight()
    } catch (e: Exception) {
        Failure.License.File.DataDecryptError.toLeft()
    }

    private fun parse(content: String): Either<Failure, LicenseData> = try {
        LicenseData.fromJson(content).toRight()
    } catch (e: Exception) {
        Failure.License.File.FileParseError.toLeft()
    }

    /**
     * The checks run in a fixed order and the first one that fails decides the result: a blank own
     * id, then a ban (non-Cloud only), then an empty licence id, then a mismatch. Example: own id
     * "A", licence id "B", variant not Cloud, and neither list reports the device; the result is
     * DeviceIdNotMatch.
     */
    private suspend fun checkDeviceId(licenseData: LicenseData, deviceId: String): Either<Failure, LicenseData> {
        if (deviceId.isBlank()) return Failure.License.File.SelfDeviceIdIsEmpty.toLeft()
        // Cloud licences saved to the file are not checked against the black lists.
        if (licenseData.variant != LicenseVariant.Cloud &&
            (deviceInBlackListChecker.run().getOrElse(false) ||
                deviceInOldBlackListChecker.run().getOrElse(false))
        ) {
            // A checker that itself fails counts as not banned, through getOrElse(false). The old
            // list is asked only when the current list answers no.
            return Failure.License.File.DeviceIdIsBanned.toLeft()
        }
        return when {
            // This is tested before the comparison, so a licence without a device id gives
            // DeviceIdIsEmpty rather than DeviceIdNotMatch. A licence id made only of spaces is
            // not empty, so it falls through to the comparison.
            licenseData.deviceId.isEmpty() -> Failure.License.File.DeviceIdIsEmpty.toLeft()
            // Exact, case-sensitive string comparison.
            deviceId != licenseData.deviceId -> Failure.License.File.DeviceIdNotMatch.toLeft()
            else -> licenseData.toRight()
        }
    }

    data class Params(val file: File)
}
