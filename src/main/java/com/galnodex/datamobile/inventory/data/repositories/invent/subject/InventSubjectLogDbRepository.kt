package com.galnodex.datamobile.inventory.data.repositories.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectLogDbEntityWithData

interface InventSubjectLogDbRepository {
    fun getListByDocId(docId: String): Either<Failure, List<InventSubjectLogDbEntityWithData>>
}
