/*
 * Keeps the app's files in a DataMobileInventory folder on shared external storage.
 * isNeedMigrateToScoped checks this folder's path.
 */
package com.galnodex.datamobile.inventory.data.file

import android.content.Context
import android.os.Environment

class LocalStorageLegacyRepository(context: Context) : LocalStorageRepository(context) {
    companion object {
        @Suppress("DEPRECATION")
        val rootPath: String
            get() =
                Environment.getExternalStorageDirectory().absolutePath + "/DataMobileInventory"
    }

    override fun rootPath() = rootPath

    /**
     * Creates the root first, then the folders that the base class derives from it and from the
     * exchange path.
     */
    override fun verifyAppDirs() {
        verifyAppDir(rootPath())
        super.verifyAppDirs()
    }

    override fun wasMigrated() = false
}
