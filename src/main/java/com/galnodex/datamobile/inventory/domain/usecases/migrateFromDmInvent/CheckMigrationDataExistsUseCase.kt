package com.galnodex.datamobile.inventory.domain.usecases.migrateFromDmInvent

import android.content.Context
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.consts.DbArtConst
import com.galnodex.datamobile.inventory.data.db.DmInventoryOldDatabase
import com.galnodex.datamobile.inventory.data.db.consts.DbLogConst

/**
 * True when the old inventory app's database (dminventory.db in the app's databases folder) is
 * there and holds subjects (Arts) or scans (Logs) to carry over. A missing file is not opened, so
 * this check never creates it.
 */
class CheckMigrationDataExistsUseCase(
    private val context: Context,
) : UseCase<Boolean, UseCase.None?>() {

    override suspend fun run(params: None?): Either<Failure, Boolean> {
        if (!context.getDatabasePath(OldDmInventoryDb.NAME).exists()) return Either.Right(false)
        val oldDb = OldDmInventoryDb.open(context)
        return try {
            val db = oldDb.activeDatabase()
            Either.Right(
                OldDmInventoryDb.countRows(db, DbArtConst.TABLE) > 0 || OldDmInventoryDb.countRows(db, DbLogConst.TABLE) > 0
            )
        } catch (e: Exception) {
            Either.Left(Failure.LocalDb.SqlError(e))
        } finally {
            oldDb.close()
        }
    }
}
