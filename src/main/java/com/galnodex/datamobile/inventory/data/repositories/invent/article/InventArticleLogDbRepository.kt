package com.galnodex.datamobile.inventory.data.repositories.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleLogDbEntity

interface InventArticleLogDbRepository {
    fun insert(entity: InventArticleLogDbEntity): Either<Failure, Long>

    /** Removes the document's logs loaded from a file; logs scanned on the device stay. */
    fun deleteAllWithFileSourceByDocId(docId: String): Either<Failure, None>
}
