package com.galnodex.datamobile.inventory.extensions

import java.io.File

/** Joins [parts] into one path with "/" between them. */
fun makePath(vararg parts: String): String = parts.joinToString("/")

/** Deletes [file], with all it holds when it is a folder, if it exists. */
fun deleteDirIfExist(file: File) {
    if (file.exists()) file.deleteRecursively()
}
