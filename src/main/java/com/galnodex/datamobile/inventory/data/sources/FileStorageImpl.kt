/*
 * Builds every folder path by joining fixed names onto one root resolved from the Application. It
 * also lists sounds, copies assets and indexes files. Each path method recomputes the root, so the
 * paths follow a change in storage availability between calls.
 */
package com.galnodex.datamobile.inventory.data.sources

import android.app.Application
import android.media.MediaScannerConnection
import com.galnodex.datamobile.inventory.data.file.ILocalStorageRepository
import java.io.File

/**
 * Folders live in the app's external files dir, or in the internal files dir when no external
 * storage is mounted:
 * root/exchange/{in,out}, root/resources/images, root/logs, root/Sounds, root/PrinterTemplates,
 * root/database, root/license. Sounds and PrinterTemplates are the older part's folders too.
 */
class FileStorageImpl(private val application: Application) : FileStorage {

    /**
     * getExternalFilesDir(null) gives null when external storage is unavailable, and the internal
     * files dir is used instead.
     */
    override fun rootPath(): String =
        (application.getExternalFilesDir(null) ?: application.filesDir).absolutePath

    override fun exchangePath(): String = File(rootPath(), EXCHANGE_DIR).absolutePath
    override fun inPath(): String = File(exchangePath(), IN_DIR).absolutePath
    override fun outPath(): String = File(exchangePath(), OUT_DIR).absolutePath
    override fun imagesPath(): String = File(File(rootPath(), RESOURCES_DIR), IMAGES_DIR).absolutePath
    override fun logsPath(): String = File(rootPath(), LOGS_DIR).absolutePath
    override fun soundsPath(): String = File(rootPath(), ILocalStorageRepository.SOUNDS_DIR_NAME).absolutePath
    override fun prnTemplatesPath(): String =
        File(rootPath(), ILocalStorageRepository.PRN_TEMPLATES_DIR_NAME).absolutePath
    override fun databasePath(): String = File(rootPath(), DATABASE_DIR).absolutePath
    override fun licensePath(): String = File(rootPath(), LICENSE_DIR).absolutePath

    /**
     * listFiles gives null for a missing folder or a path that is not a folder. Subfolders are
     * dropped and the files are sorted by name.
     */
    override fun getSoundList(): List<File> =
        File(soundsPath()).listFiles()?.filter { it.isFile }?.sortedBy { it.name } ?: emptyList()

    override fun copyMissingAssets(assetsDir: String, toPath: String) {
        // The target folder must already exist, because outputStream throws when the parent
        // directory is missing.
        application.assets.list(assetsDir)?.forEach { name ->
            val file = File(toPath, name)
            if (!file.exists()) {
                application.assets.open("$assetsDir/$name").use { input -> file.outputStream().use { input.copyTo(it) } }
            }
        }
    }

    override fun scanFile(file: File) {
        // The mime types and the completion callback are both null, so the scan runs without any
        // notice of when it ends.
        MediaScannerConnection.scanFile(application, arrayOf(file.absolutePath), null, null)
    }

    private companion object {
        const val EXCHANGE_DIR = "exchange"
        const val IN_DIR = "in"
        const val OUT_DIR = "out"
        const val RESOURCES_DIR = "resources"
        const val IMAGES_DIR = "images"
        const val LOGS_DIR = "logs"
        const val DATABASE_DIR = "database"
        const val LICENSE_DIR = "license"
    }
}
