/*
 * Loads a lifetime license from a local invent license file and turns it into a License. run
 * chains the steps with Either.flatMap: check that the file exists, read its bytes, decrypt them
 * to a string, parse that into LicenseData, fetch this device's id, vet the id, then hand the data
 * to GetLicenseFromDataEntityUseCase. The first step that returns a Left stops the chain, and the
 * caller gets that Failure. The file object is taken from the repository once, at construction,
 * but each run opens and reads it again.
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
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.usecases.license.DeviceInBlackListChecker
import com.galnodex.datamobile.inventory.domain.usecases.license.DeviceInOldBlackListChecker
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.GetLicenseFromDataEntityUseCase
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseCryptoCipher
import com.galnodex.datamobile.inventory.licensing.LicenseData
import com.galnodex.datamobile.inventory.licensing.LicenseSource
import com.galnodex.datamobile.inventory.licensing.LicenseVariant
import com.galnodex.datamobile.inventory.licensing.mapper.InventContentToLicenseDataMapper

import java.io.FileInputStream

class GetLicenseFromInventFileUseCase(
    private val deviceIdManager: DeviceIdManager,
    private val licenseCryptoCipher: LicenseCryptoCipher,
    fileRepository: FileRepository,
    private val getLicenseFromDataEntityUseCase: GetLicenseFromDataEntityUseCase,
    private val deviceInBlackListChecker: DeviceInBlackListChecker,
    private val deviceInOldBlackListChecker: DeviceInOldBlackListChecker
) : UseCase<License, GetLicenseFromInventFileUseCase.Params?>() {

    /**
     * Resolved once when the use case is built, so every later run reuses this same File object.
     */
    private val licenseFile = fileRepository.inventLifetimeLicenseFile()

    /**
     * Overload for callers without params; Params holds nothing, so null is passed on.
     */
    suspend fun run(): Either<Failure, License> = run(null)

    /**
     * The device id is fetched inside the LicenseData step so checkDeviceId sees both values; a
     * Left from getIdOrFail ends the chain before any blacklist is consulted.
     */
    override suspend fun run(params: Params?): Either<Failure, License> {
        return checkLicenseFileExists()
            .flatMap { readLicenseFile() }
            .flatMap { decryptInventLicenseContent(it) }
            .flatMap { mapInventContentToLicenseData(it) }
            .flatMap { licenseData ->
                getDeviceId().flatMap {
                    checkDeviceId(licenseData = licenseData, deviceId = it)
                }
            }
            .flatMap { processLicense(it) }
    }

    /**
     * Only presence is checked here; a file that exists but cannot be read fails later as
     * FileReadError.
     */
    private fun checkLicenseFileExists(): Either<Failure, UseCase.None> {
        return when (licenseFile.exists()) {
            true -> UseCase.None.toRight()
            else -> Failure.License.File.FileNotFound.toLeft()
        }
    }

    private fun readLicenseFile(): Either<Failure, ByteArray> {
        return try {
            // use closes the stream even when readBytes throws, and any exception becomes
            // FileReadError.
            FileInputStream(licenseFile).use { inputStream ->
                inputStream.readBytes()
            }.toRight()
        } catch (e: Exception) {
            Failure.License.File.FileReadError.toLeft()
        }
    }

    private fun decryptInventLicenseContent(content: ByteArray): Either<Failure, String> {
        return try {
            // Any exception thrown by the cipher is mapped to DataDecryptError.
            val licenseContent = licenseCryptoCipher.decryptInventToString(content)
            licenseContent.toRight()
        } catch (e: Exception) {
            Failure.License.File.DataDecryptError.toLeft()
        }
    }

    private fun mapInventContentToLicenseData(licenseContent: String): Either<Failure, LicenseData> {
        return try {
            // A new mapper is created on each call, and any exception it throws becomes
            // FileParseError.
            val licenseData = InventContentToLicenseDataMapper().map(licenseContent)
            licenseData.toRight()
        } catch (e: Exception) {
            Failure.License.File.FileParseError.toLeft()
        }
    }

    /**
     * The checks run in a fixed order: a blank own id first, then both blacklists for non-cloud
     * variants, then the license's stored id. For example, own id "A" against license id "B" gives
     * DeviceIdNotMatch, unless a blacklist already returned DeviceIdIsBanned.
     */
    private suspend fun checkDeviceId(
        licenseData: LicenseData,
        deviceId: String
    ): Either<Failure, LicenseData> {
        if (deviceId.isBlank()) {
            return Failure.License.File.SelfDeviceIdIsEmpty.toLeft()
        }

        // Проверка на заблокированные устройства.
        // Для облачных лицензий проверка не выполняется.
        if (licenseData.variant != LicenseVariant.Cloud) {
            // Both lists produce the same DeviceIdIsBanned; the old list is checked only when the
            // first reports not banned.
            if (isBannedByBlacklist()) {
                return Failure.License.File.DeviceIdIsBanned.toLeft()
            } else if (isBannedByOldLicenseBlacklist()){
                return Failure.License.File.DeviceIdIsBanned.toLeft()
            }
        }

        return when {
            // The license id is tested with isEmpty while the own id above uses isBlank, so a
            // whitespace-only license id reaches the equality test instead.
            licenseData.deviceId.isEmpty() -> Failure.License.File.DeviceIdIsEmpty.toLeft()
            deviceId != licenseData.deviceId -> Failure.License.File.DeviceIdNotMatch.toLeft()
            else -> licenseData.toRight()
        }
    }

    private suspend fun processLicense(
        licenseData: LicenseData
    ): Either<Failure, License> {
        // Marks the resulting license's source as File.
        return getLicenseFromDataEntityUseCase.run(
            GetLicenseFromDataEntityUseCase.Params(
                licenseData,
                LicenseSource.File,
                true
            )
        )
    }

    private suspend fun getDeviceId(): Either<Failure, String> {
        return deviceIdManager.getIdOrFail()
    }

    private suspend fun isBannedByBlacklist(): Boolean {
        // A failed checker run counts as not banned through getOrElse(false), so checker errors do
        // not stop the license from loading.
        return deviceInBlackListChecker.run().getOrElse(false)
    }

    private suspend fun isBannedByOldLicenseBlacklist(): Boolean {
        // Same fallback as above: a failure here also counts as not banned.
        return deviceInOldBlackListChecker.run().getOrElse(false)
    }

    /**
     * Holds no data; it only fills the params type of UseCase.
     */
    object Params
}
