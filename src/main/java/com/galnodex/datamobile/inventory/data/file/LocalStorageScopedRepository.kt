/*
 * Keeps the app's files in the app-specific external files directory. It records a completed
 * migration as an empty .migrated marker file in that root.
 */
package com.galnodex.datamobile.inventory.data.file

import android.content.Context

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.helpers.extensions.toFile

import java.io.File

class LocalStorageScopedRepository(context: Context) : LocalStorageRepository(context) {
    companion object {
        const val MIRGRATED_INDEX_FILE_NAME = ".migrated"
    }

    override fun rootPath(): String = context.getExternalFilesDir("")!!.absolutePath
    private fun migratedFilePath(): String = rootPath() + "/" + MIRGRATED_INDEX_FILE_NAME

    override fun wasMigrated(): Boolean = migratedFilePath().toFile().exists()
    /**
     * Right(true) means the marker was created, and Right(false) means it already existed. An I/O
     * failure returns Left.
     */
    fun markAsMigratedFrom(): Either<Failure, Boolean> {
        return try {
            val file = File(migratedFilePath())
            Either.Right(file.createNewFile())
        } catch (e: Exception) {
            Either.Left(Failure.Unknown(e))
        }
    }
}
