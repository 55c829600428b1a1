package com.galnodex.datamobile.inventory.domain.usecases.migrateFromDmInvent

import android.app.Application
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.enums.ClearDatabaseElement
import com.galnodex.datamobile.inventory.domain.usecases.db.BackupDataUseCase
import com.galnodex.datamobile.inventory.domain.usecases.db.ClearDatabaseTablesUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.migration.MigrationListener

/**
 * Replaces this app's subject data with the old inventory app's: backs the database up, empties
 * the tables the old data goes into, and copies the old database over. Once the copy succeeded
 * the old database is deleted, so the sign-in screen does not offer the migration again.
 * Right(true) when any row was carried over.
 */
class MigrateFromDmInventoryUseCase(
    private val application: Application,
    private val backupDataUseCase: BackupDataUseCase,
    private val clearDatabaseTablesUseCase: ClearDatabaseTablesUseCase,
    private val migrateDmInventoryDatabaseUseCase: MigrateDmInventoryDatabaseUseCase,
) : UseCase<Boolean, MigrateFromDmInventoryUseCase.Params>() {

    class Params(val listener: MigrationListener)

    override suspend fun run(params: Params): Either<Failure, Boolean> {
        val backup = backupDataUseCase.run(null)
        if (backup is Either.Left) return backup
        val cleared = clearDatabaseTablesUseCase.run(ClearDatabaseTablesUseCase.Params(CLEARED_ELEMENTS))
        if (cleared is Either.Left) return cleared
        val migrated = migrateDmInventoryDatabaseUseCase.run(MigrateDmInventoryDatabaseUseCase.Params(params.listener))
        if (migrated is Either.Right) application.deleteDatabase(OldDmInventoryDb.NAME)
        return migrated
    }

    private companion object {
        /** The tables the old data goes into; logs, tasks and documents first, as they point at the rest. */
        val CLEARED_ELEMENTS = listOf(
            ClearDatabaseElement.INVENT_SUBJECT_LOG,
            ClearDatabaseElement.INVENT_SUBJECT_TASK,
            ClearDatabaseElement.INVENT_SUBJECT_DOC,
            ClearDatabaseElement.SUBJECT_BARCODE,
            ClearDatabaseElement.SUBJECT_RFID,
            ClearDatabaseElement.SUBJECT,
            ClearDatabaseElement.EMPLOYEE,
            ClearDatabaseElement.OWNER,
            ClearDatabaseElement.PLACE,
            ClearDatabaseElement.WRITE_OFF,
            ClearDatabaseElement.USER,
        )
    }
}
