/*
 * Passes each service log insert to the DAO of the database's active instance, looked up on every
 * call, with dbResult wrapping the outcome in an Either.
 */
package com.galnodex.datamobile.inventory.data.repositories

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.ServiceLogDbEntity

class ServiceLogDbRepositoryImpl(private val database: DmInventDatabase) : ServiceLogDbRepository {
    override fun insert(entity: ServiceLogDbEntity): Either<Failure, Long> =
        dbResult { database.activeDatabase().serviceLogDao().insert(entity) }
}
