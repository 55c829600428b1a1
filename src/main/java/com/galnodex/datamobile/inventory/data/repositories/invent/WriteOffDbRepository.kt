package com.galnodex.datamobile.inventory.data.repositories.invent

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.db.entities.invent.WriteOffDbEntity

interface WriteOffDbRepository {
    fun getList(): Either<Failure, List<WriteOffDbEntity>>
}
