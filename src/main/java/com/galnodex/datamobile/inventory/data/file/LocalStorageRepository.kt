/*
 * Derives app paths from two bases. rootPath, supplied by each subclass, holds the database,
 * printer templates, sounds, license and error log. exchangePath, read from DMSettings, holds the
 * in, out and out/Photos folders. verifyAppDirs creates and scans these folders, cloneTo copies
 * one layout onto another, and saveBitmapPngToSystemPicturesDir writes a PNG through MediaStore.
 * The companion decides whether scoped storage applies and whether migration is due.
 */
package com.galnodex.datamobile.inventory.data.file

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.helpers.DMSettings
import com.galnodex.datamobile.inventory.helpers.extensions.createDirIfNotExist
import com.galnodex.datamobile.inventory.helpers.extensions.startScanAsDir
import com.galnodex.datamobile.inventory.helpers.extensions.toFile

import java.io.File
import java.io.IOException

abstract class LocalStorageRepository(protected val context: Context) : ILocalStorageRepository {
    abstract fun rootPath(): String
    /**
     * Exchange folders follow DMSettings.LocalPath rather than rootPath, so in, out and out/Photos
     * can lie outside the root.
     */
    open fun exchangePath(): String = DMSettings.LocalPath
    open fun databasePath() = rootPath() + "/" + ILocalStorageRepository.DATABASE_DIR_NAME
    open fun inPath() = exchangePath() + "/" + ILocalStorageRepository.IN_DIR_NAME
    open fun outPath() = exchangePath() + "/" + ILocalStorageRepository.OUT_DIR_NAME
    open fun outPhotosPath() =
        exchangePath() + "/" + ILocalStorageRepository.OUT_DIR_NAME + "/" + ILocalStorageRepository.OUT_PHOTOS_DIR_NAME

    open fun prnTemplatesPath() =
        rootPath() + "/" + ILocalStorageRepository.PRN_TEMPLATES_DIR_NAME

    open fun soundsPath() = rootPath() + "/" + ILocalStorageRepository.SOUNDS_DIR_NAME
    open fun databaseFilePath() = databasePath() + "/" + ILocalStorageRepository.DATABASE_FILE_NAME
    open fun licenseFilePath() = rootPath() + "/" + ILocalStorageRepository.LICENSE_FILE_NAME
    open fun errorLogFilePath() = rootPath() + "/" + ILocalStorageRepository.ERROR_LOG_FILE_NAME

    override fun verifyAppDirs() {
        verifyAppDir(databasePath())
        verifyAppDir(inPath())
        verifyAppDir(outPath())
        verifyAppDir(outPhotosPath())
        verifyAppDir(prnTemplatesPath())
        verifyAppDir(soundsPath())
    }

    /**
     * Each folder is passed to startScanAsDir with the context, even if it already existed.
     */
    protected fun verifyAppDir(path: String) {
        val pathFile = File(path)
        pathFile.createDirIfNotExist()
        pathFile.startScanAsDir(context)
    }

    /**
     * Copies each known folder and file onto the matching path of toRepository, overwriting
     * existing files. It returns Right(true) once every step finishes, or Left(Failure.Unknown) on
     * the first exception, which leaves earlier copies in place.
     */
    fun cloneTo(toRepository: LocalStorageRepository): Either<Failure, Boolean> {
        return try {
            this.copyIfExists(exchangePath(), toRepository.exchangePath())
            this.copyIfExists(databasePath(), toRepository.databasePath())
            this.copyIfExists(inPath(), toRepository.inPath())
            this.copyIfExists(outPath(), toRepository.outPath())
            this.copyIfExists(outPhotosPath(), toRepository.outPhotosPath())
            // These three also copy in, out and out/Photos from under rootPath into the target's
            // exchange folders. Because they run after the exchange copies, they overwrite files
            // with the same name.
            this.copyIfExists(rootPath() + "/" + ILocalStorageRepository.IN_DIR_NAME, toRepository.inPath())
            this.copyIfExists(rootPath() + "/" + ILocalStorageRepository.OUT_DIR_NAME, toRepository.outPath())
            this.copyIfExists(rootPath() + "/" + ILocalStorageRepository.OUT_DIR_NAME + "/" + ILocalStorageRepository.OUT_PHOTOS_DIR_NAME, toRepository.outPhotosPath())
            this.copyIfExists(prnTemplatesPath(), toRepository.prnTemplatesPath())
            this.copyIfExists(soundsPath(), toRepository.soundsPath())
            this.copyIfExists(databaseFilePath(), toRepository.databaseFilePath())
            this.copyIfExists(licenseFilePath(), toRepository.licenseFilePath())
            this.copyIfExists(errorLogFilePath(), toRepository.errorLogFilePath())

            Either.Right(true)
        } catch (e: Exception) {
            Either.Left(Failure.Unknown(e))
        }
    }

    @Throws(IOException::class)
    protected fun copyIfExists(from: String, to: String) {
        // Equal path strings mean the same location, so nothing is copied. A missing source is
        // skipped rather than failing the clone.
        if (from == to) return
        val fromFileOrDir = from.toFile()
        if (!fromFileOrDir.exists()) return

        val toFileOrDir = to.toFile()

        // A folder copy merges into an existing target and keeps files that exist only there.
        if (fromFileOrDir.isDirectory)
            fromFileOrDir.copyRecursively(toFileOrDir, true)
        else fromFileOrDir.copyTo(toFileOrDir, true)
    }

    /**
     * Inserts a row into MediaStore's external images collection and writes the bitmap as a PNG at
     * quality 100 to the returned URI. DATE_ADDED is in seconds, so 1700000000000 ms is stored as
     * 1700000000. A null URI is turned into an exception and returns Left.
     */
    @Suppress("DEPRECATION")
    fun saveBitmapPngToSystemPicturesDir(
        bitmap: Bitmap,
        title: String
    ): Either<Failure, Boolean> {
        return try {
            val resolver = context.contentResolver
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.TITLE, title)
                put(MediaStore.MediaColumns.DISPLAY_NAME, title)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
            }
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                .also { uri ->
                    val outputStream = resolver.openOutputStream(uri ?: throw Exception("ContentResolver return URL as null"))
                    outputStream?.let {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                        it.close()
                    }
                }

            Either.Right(true)
        } catch (e: Exception) {
            e.printStackTrace()
            Either.Left(Failure.Unknown(e))
        }
    }

    companion object {
        fun isNeedUseScoped(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        }

        /**
         * Due only for a scoped repository on Q or later, with no .migrated marker and with the
         * legacy folder still present.
         */
        fun isNeedMigrateToScoped(currentRepository: LocalStorageRepository): Boolean {
            return currentRepository is LocalStorageScopedRepository &&
                    isNeedUseScoped() &&
                    !currentRepository.wasMigrated() &&
                    LocalStorageLegacyRepository.rootPath.toFile().exists()
        }
    }
}
