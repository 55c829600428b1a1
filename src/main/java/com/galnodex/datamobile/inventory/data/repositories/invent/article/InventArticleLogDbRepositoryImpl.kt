package com.galnodex.datamobile.inventory.data.repositories.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleLogDbEntity
import com.galnodex.datamobile.inventory.data.repositories.dbResult

class InventArticleLogDbRepositoryImpl(private val database: DmInventDatabase) : InventArticleLogDbRepository {

    private val dao get() = database.activeDatabase().inventArticleLogDao()

    override fun insert(entity: InventArticleLogDbEntity): Either<Failure, Long> = dbResult { dao.insert(entity) }

    override fun deleteAllWithFileSourceByDocId(docId: String): Either<Failure, None> =
        dbResult { dao.deleteAllWithFileSourceByDocId(docId) }.map { None }
}
