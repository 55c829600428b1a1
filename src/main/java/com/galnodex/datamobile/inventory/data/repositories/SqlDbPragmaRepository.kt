package com.galnodex.datamobile.inventory.data.repositories

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure

/**
 * SQLite pragmas for bulk work (import, migration): synchronous off/on and a WAL checkpoint.
 */
interface SqlDbPragmaRepository {
    fun disableSynchronous(): Either<Failure, Int>
    fun enableSynchronous(): Either<Failure, Int>
    fun disableChangeCounter(): Either<Failure, Int>
    fun checkpoint(): Either<Failure, Int>
}
