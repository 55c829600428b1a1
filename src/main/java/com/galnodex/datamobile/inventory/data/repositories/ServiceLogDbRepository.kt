/*
 * Interface for saving service log entries; insert gives the DAO's Long result or a Failure.
 */
package com.galnodex.datamobile.inventory.data.repositories

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.db.entities.ServiceLogDbEntity

interface ServiceLogDbRepository {
    fun insert(entity: ServiceLogDbEntity): Either<Failure, Long>
}
