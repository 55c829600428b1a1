package com.galnodex.datamobile.inventory.data.sources

import java.io.File

/**
 * The app's folders on the device. Every path is absolute; nothing here creates a folder.
 */
interface FileStorage {
    fun rootPath(): String
    fun exchangePath(): String
    fun inPath(): String
    fun outPath(): String
    fun imagesPath(): String
    fun logsPath(): String
    fun soundsPath(): String
    fun prnTemplatesPath(): String
    fun databasePath(): String
    fun licensePath(): String

    /** The files in the sounds folder, empty when the folder is missing. */
    fun getSoundList(): List<File>

    /** Copies each file of the app's assets folder [assetsDir] that [toPath] lacks; a file already there is kept. */
    fun copyMissingAssets(assetsDir: String, toPath: String)

    /** Has the media scanner index [file], so a computer connected over USB sees it. */
    fun scanFile(file: File)
}
