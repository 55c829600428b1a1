/*
 * Runs the start-up steps as one flatMap chain, so the first Left stops every later step and
 * becomes the result. The order is folders and assets, then device id, sounds and device
 * detection, then default data, then the backup, then the version check. isFirstLaunch is read by
 * several steps but never written here, and lastAppVersionCode is written only in the final step,
 * after everything else has succeeded.
 */
package com.galnodex.datamobile.inventory.domain.usecases.app

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.toLeft
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.file.ILocalStorageRepository
import com.galnodex.datamobile.inventory.data.managers.DeviceIdManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.data.providers.BuildInfoProvider
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.domain.usecases.DeviceAutoDetector
import com.galnodex.datamobile.inventory.domain.usecases.FillDefaultDataUseCase
import com.galnodex.datamobile.inventory.domain.usecases.db.BackupDataUseCase
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import java.io.File

/**
 * Gets the app ready to work, telling [Params.listener] each step: creates the app's folders and
 * copies into them the shipped sounds and label templates that they lack, keeps the device id,
 * loads the sounds, on the first launch sets the scanner for the detected device and (in demo
 * mode) fills the default data, backs up the database, and after an update remembers the new
 * version and asks for the changelog to be shown.
 */
class InitAppComponentsUseCase(
    private val fileStorage: FileStorage,
    private val buildInfoProvider: BuildInfoProvider,
    private val settingsManager: SettingsManager,
    private val soundManager: SoundManager,
    private val autoDetector: DeviceAutoDetector,
    private val fillDefaultDataUseCase: FillDefaultDataUseCase,
    private val backupDataUseCase: BackupDataUseCase,
    private val isAppUpdatedUseCase: IsAppUpdatedUseCase,
    private val deviceIdManager: DeviceIdManager,
) : UseCase<UseCase.None, InitAppComponentsUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, None> {
        val listener = params.listener
        // Each state is reported just before its step runs, so after a failure the last state
        // received names the failed step; no state is sent for the version step.
        listener?.onInitAppStateChanged(InitAppListener.State.VERIFY_LOCAL_REPOSITORY)
        return verifyDirs()
            .flatMap {
                listener?.onInitAppStateChanged(InitAppListener.State.INIT_SETTINGS)
                initSettings()
            }
            .flatMap {
                listener?.onInitAppStateChanged(InitAppListener.State.FILL_DEFAULT_DATA)
                fillDefaultDataIfNeed()
            }
            .flatMap {
                listener?.onInitAppStateChanged(InitAppListener.State.SYSTEM_BACKUP)
                backupDataUseCase.run(None)
            }
            .flatMap { saveVersionIfUpdated() }
    }

    /**
     * Any exception, including the IOException for a folder that cannot be made, becomes a
     * LocalStorage failure and stops the chain before settings are touched.
     */
    private fun verifyDirs(): Either<Failure, None> = try {
        listOf(
            fileStorage.rootPath(), fileStorage.exchangePath(), fileStorage.inPath(), fileStorage.outPath(),
            fileStorage.imagesPath(), fileStorage.logsPath(), fileStorage.soundsPath(),
            fileStorage.prnTemplatesPath(), fileStorage.databasePath(), fileStorage.licensePath(),
        ).map { File(it) }.forEach { dir ->
            if (!dir.isDirectory && !dir.mkdirs()) throw java.io.IOException("Cannot create ${dir.absolutePath}")
        }
        // The shipped sounds and label templates, each asset folder named as its folder.
        fileStorage.copyMissingAssets(ILocalStorageRepository.SOUNDS_DIR_NAME, fileStorage.soundsPath())
        // Both copies run after the folder loop, so the sound and template folders exist by then.
        fileStorage.copyMissingAssets(ILocalStorageRepository.PRN_TEMPLATES_DIR_NAME, fileStorage.prnTemplatesPath())
        None.toRight()
    } catch (e: Exception) {
        Failure.FileExchange.LocalStorage(e).toLeft()
    }

    private suspend fun initSettings(): Either<Failure, None> {
        // The id is saved only when it is non-null, non-empty and differs from the stored one; for
        // example stored "A1" and read "A1" writes nothing, and a null or empty read keeps the
        // stored id.
        deviceIdManager.getId()?.takeIf { it.isNotEmpty() && it != settingsManager.app.deviceId }?.let {
            settingsManager.app().saveDeviceId(it)
        }
        // Runs after verifyDirs has copied any missing shipped sounds into the sounds folder.
        soundManager.updateActiveSounds()
        // A Left from device detection stops the chain before default data and backup.
        return if (settingsManager.app.isFirstLaunch) autoDetector.run(None) else None.toRight()
    }

    private suspend fun fillDefaultDataIfNeed(): Either<Failure, None> =
        if (settingsManager.app.isFirstLaunch && settingsManager.license.workMode == LicenseWorkMode.Demo) {
            fillDefaultDataUseCase.run(None)
        } else {
            None.toRight()
        }

    /**
     * Worked case: saved code 10, build 12 gives true, so 12 is saved and the next start compares
     * 12 > 12, which is false.
     */
    private suspend fun saveVersionIfUpdated(): Either<Failure, None> =
        isAppUpdatedUseCase.run().map { isUpdated ->
            if (isUpdated) {
                // A fresh install is also a first launch, so it gets no changelog, yet the version
                // code below is still saved.
                if (!settingsManager.app.isFirstLaunch) settingsManager.app().saveIsNeedShowChangelog(true)
                settingsManager.app().saveLastAppVersionCode(buildInfoProvider.appVersionCode)
            }
            None
        }

    /**
     * With a null listener the steps run without any reports.
     */
    class Params(val listener: InitAppListener? = null)
}
