package com.galnodex.datamobile.inventory.data.repositories

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure

/**
 * Runs one database call: its value is Right, any exception a Left of [Failure.LocalDb.SqlError].
 */
internal inline fun <T> dbResult(block: () -> T): Either<Failure, T> = try {
    Either.Right(block())
} catch (e: Exception) {
    e.printStackTrace()
    Either.Left(Failure.LocalDb.SqlError(e))
}
