package com.galnodex.datamobile.inventory.helpers.extensions

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File

/**
 * Creates the directory if it does not exist
 */
fun File.createDirIfNotExist(): Boolean {
    val exists = exists()
    if (!exists) {
        return mkdirs()
    }
    return exists
}

/**
 * Asks the media scanner to scan this file
 */
fun File.startScanByAndroid(context: Context) {
    MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
}

/**
 * Broadcasts a media scan request for this file
 */
fun File.startScanAsFile(context: Context) {
    val scanFileIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
    scanFileIntent.data = Uri.fromFile(this)
    context.sendBroadcast(scanFileIntent)
}

/**
 * Triggers a media scan of the directory through a temporary marker file
 */
fun File.startScanAsDir(context: Context) {
    val dmDir = File(absolutePath + "/.dmdir")
    if (!dmDir.exists()){
        dmDir.createNewFile()
        dmDir.startScanAsFile(context)
        dmDir.delete()
    }
}

fun String.toFile(): File{
    return File(this)
}
