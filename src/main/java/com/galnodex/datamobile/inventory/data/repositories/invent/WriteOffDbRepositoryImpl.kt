package com.galnodex.datamobile.inventory.data.repositories.invent

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.WriteOffDbEntity
import com.galnodex.datamobile.inventory.data.repositories.dbResult

class WriteOffDbRepositoryImpl(private val database: DmInventDatabase) : WriteOffDbRepository {
    override fun getList(): Either<Failure, List<WriteOffDbEntity>> =
        dbResult { database.activeDatabase().writeOffDao().getList() }
}
