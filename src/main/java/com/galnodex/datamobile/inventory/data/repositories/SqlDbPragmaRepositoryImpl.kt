package com.galnodex.datamobile.inventory.data.repositories

import androidx.sqlite.db.SimpleSQLiteQuery
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase

class SqlDbPragmaRepositoryImpl(private val database: DmInventDatabase) : SqlDbPragmaRepository {

    /**
     * A getter, so each use fetches the DAO from whatever activeDatabase() returns at that moment.
     */
    private val dao get() = database.activeDatabase().sqlDbPragmaDao()

    /**
     * With synchronous OFF, SQLite does not wait for writes to reach disk; enableSynchronous
     * restores FULL.
     */
    override fun disableSynchronous(): Either<Failure, Int> =
        dbResult { dao.disableSynchronous(SimpleSQLiteQuery("PRAGMA synchronous = OFF")) }

    override fun enableSynchronous(): Either<Failure, Int> =
        dbResult { dao.enableSynchronous(SimpleSQLiteQuery("PRAGMA synchronous = FULL")) }

    override fun disableChangeCounter(): Either<Failure, Int> =
        dbResult { dao.disableChangeCounter(SimpleSQLiteQuery("PRAGMA count_changes = OFF")) }

    /**
     * FULL waits for other writers to finish and then checkpoints every frame in the WAL.
     */
    override fun checkpoint(): Either<Failure, Int> =
        dbResult { dao.checkpoint(SimpleSQLiteQuery("PRAGMA wal_checkpoint(FULL)")) }
}
