package com.galnodex.datamobile.inventory.domain.usecases.db

import android.content.Context
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import java.io.File

/**
 * Copies the app's database to the database folder of the app's storage (the folder shown on the
 * settings screen), from where it can be taken to a computer or imported back. The database is
 * closed for the copy, so everything written so far is in the one file, and opened again.
 */
class DatabaseExportUseCase(
    private val context: Context,
    private val fileStorage: FileStorage,
    private val database: DmInventDatabase,
) : UseCase<UseCase.None, UseCase.None?>() {

    override suspend fun run(params: None?): Either<Failure, None> = try {
        database.close()
        val dir = File(fileStorage.databasePath()).apply { mkdirs() }
        val source = context.databaseFiles().first()
        if (!source.exists()) throw java.io.FileNotFoundException(source.path)
        source.copyTo(File(dir, DATABASE_FILE_NAME), overwrite = true)
        Either.Right(None)
    } catch (e: Exception) {
        Either.Left(Failure.FileExchange.LocalStorage(e))
    } finally {
        database.open()
    }
}
