/*
 * Declares the storage operations that repositories implement, and the folder and file names used
 * to build their paths.
 */
package com.galnodex.datamobile.inventory.data.file

interface ILocalStorageRepository {
    fun verifyAppDirs()
    /**
     * Of the two repositories shown, only the scoped one can return true.
     */
    fun wasMigrated(): Boolean

    companion object {
        const val IN_DIR_NAME = "in"
        const val OUT_DIR_NAME = "out"
        const val OUT_PHOTOS_DIR_NAME = "Photos"
        const val PRN_TEMPLATES_DIR_NAME = "PrinterTemplates"
        const val SOUNDS_DIR_NAME = "Sounds"
        const val DATABASE_DIR_NAME = "base"
        const val DATABASE_FILE_NAME = "dminventory.db"
        const val LICENSE_FILE_NAME = "dminventory.lic"
        const val ERROR_LOG_FILE_NAME = "errorLog.txt"
    }
}
