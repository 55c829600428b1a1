package com.galnodex.datamobile.inventory.data.sources

import android.app.Application
import android.media.MediaScannerConnection
import java.io.File

/**
 * Folders live in the app's external files dir, or in the internal files dir when no external
 * storage is mounted:
 * root/exchange/{in,out}, root/resources/images, root/logs, root/sounds, root/database,
 * root/license.
 */
class FileStorageImpl(private val application: Application) : FileStorage {

    override fun rootPath(): String =
        (application.getExternalFilesDir(null) ?: application.filesDir).absolutePath

    override fun exchangePath(): String = File(rootPath(), EXCHANGE_DIR).absolutePath
    override fun inPath(): String = File(exchangePath(), IN_DIR).absolutePath
    override fun outPath(): String = File(exchangePath(), OUT_DIR).absolutePath
    override fun imagesPath(): String = File(File(rootPath(), RESOURCES_DIR), IMAGES_DIR).absolutePath
    override fun logsPath(): String = File(rootPath(), LOGS_DIR).absolutePath
    override fun soundsPath(): String = File(rootPath(), SOUNDS_DIR).absolutePath
    override fun databasePath(): String = File(rootPath(), DATABASE_DIR).absolutePath
    override fun licensePath(): String = File(rootPath(), LICENSE_DIR).absolutePath

    override fun getSoundList(): List<File> =
        File(soundsPath()).listFiles()?.filter { it.isFile }?.sortedBy { it.name } ?: emptyList()

    override fun scanFile(file: File) {
        MediaScannerConnection.scanFile(application, arrayOf(file.absolutePath), null, null)
    }

    private companion object {
        const val EXCHANGE_DIR = "exchange"
        const val IN_DIR = "in"
        const val OUT_DIR = "out"
        const val RESOURCES_DIR = "resources"
        const val IMAGES_DIR = "images"
        const val LOGS_DIR = "logs"
        const val SOUNDS_DIR = "sounds"
        const val DATABASE_DIR = "database"
        const val LICENSE_DIR = "license"
    }
}
