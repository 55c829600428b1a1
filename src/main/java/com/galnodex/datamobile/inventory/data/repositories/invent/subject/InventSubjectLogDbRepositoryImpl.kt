package com.galnodex.datamobile.inventory.data.repositories.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectLogDbEntityWithData
import com.galnodex.datamobile.inventory.data.repositories.dbResult

class InventSubjectLogDbRepositoryImpl(private val database: DmInventDatabase) : InventSubjectLogDbRepository {
    override fun getListByDocId(docId: String): Either<Failure, List<InventSubjectLogDbEntityWithData>> =
        dbResult { database.activeDatabase().inventSubjectLogDao().getListByDocId(docId) }
}
