package com.galnodex.datamobile.inventory.domain.usecases.license

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.DeviceIdManager
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import java.io.File

/**
 * Tells whether this device's id is on the old product's black list: the file
 * [OLD_BLACK_LIST_FILE_NAME] in the licence folder, one device id a line. No file means not
 * banned; an unreadable file fails.
 */
class DeviceInOldBlackListChecker(
    private val deviceIdManager: DeviceIdManager,
    private val fileStorage: FileStorage,
) : UseCase<Boolean, DeviceInOldBlackListChecker.Params?>() {

    suspend fun run(): Either<Failure, Boolean> = run(null)

    override suspend fun run(params: Params?): Either<Failure, Boolean> =
        deviceIdManager.getIdOrFail().flatMap { deviceId ->
            val file = File(fileStorage.licensePath(), OLD_BLACK_LIST_FILE_NAME)
            if (!file.exists()) return@flatMap false.toRight()
            try {
                val id = deviceId.trim()
                file.readLines().any { it.trim().equals(id, ignoreCase = true) }.toRight()
            } catch (e: Exception) {
                Failure.License.File.FileReadError.toLeft()
            }
        }

    object Params

    companion object {
        const val OLD_BLACK_LIST_FILE_NAME = "blacklist.txt"
    }
}
