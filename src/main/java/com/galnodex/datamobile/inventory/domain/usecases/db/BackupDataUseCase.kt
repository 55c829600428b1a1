package com.galnodex.datamobile.inventory.domain.usecases.db

import android.app.Application
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import java.io.File

/**
 * Keeps a copy of the database files in database/backup of the app's storage, replacing the copy
 * made before. Run at start and before the data are migrated, so the last state can be restored.
 * Nothing to copy (first start) is not a failure.
 */
class BackupDataUseCase(
    private val application: Application,
    private val fileStorage: FileStorage,
) : UseCase<UseCase.None, UseCase.None?>() {

    override suspend fun run(params: None?): Either<Failure, None> = try {
        val dir = File(fileStorage.databasePath(), BACKUP_DIR).apply { mkdirs() }
        application.databaseFiles().takeIf { it.first().exists() }.orEmpty().forEach { if (it.exists()) it.copyTo(File(dir, it.name), overwrite = true) else File(dir, it.name).delete() }
        Either.Right(None)
    } catch (e: Exception) {
        Either.Left(Failure.FileExchange.LocalStorage(e))
    }

    private companion object {
        const val BACKUP_DIR = "backup"
    }
}
