package com.galnodex.datamobile.inventory.domain.usecases.db

import android.content.Context
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import java.io.File

/**
 * Replaces the app's database with the file exported to (or put in) the database folder of the
 * app's storage. Without that file nothing changes. The database is closed while its files are
 * replaced and opened again, so Room runs its migrations on an older file.
 */
class DatabaseImportUseCase(
    private val context: Context,
    private val fileStorage: FileStorage,
    private val database: DmInventDatabase,
) : UseCase<UseCase.None, UseCase.None?>() {

    override suspend fun run(params: None?): Either<Failure, None> {
        val source = File(fileStorage.databasePath(), DATABASE_FILE_NAME)
        if (!source.exists()) return Either.Left(Failure.FileExchange.FileNotFound)
        return try {
            database.close()
            val files = context.databaseFiles()
            files.drop(1).forEach { it.delete() }
            source.copyTo(files.first().apply { parentFile?.mkdirs() }, overwrite = true)
            Either.Right(None)
        } catch (e: Exception) {
            Either.Left(Failure.FileExchange.LocalStorage(e))
        } finally {
            database.restoreDatabase()
        }
    }
}
