/*
 * Implements the article task repository on the article task DAO of whichever database
 * DmInventDatabase reports as active. Each call runs inside dbResult, so its outcome comes back as
 * an Either. Writes that yield no useful value are mapped to None.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent.article
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleTaskDbEntityWithData

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleTaskDbEntity
import com.galnodex.datamobile.inventory.data.repositories.dbResult

class InventArticleTaskDbRepositoryImpl(private val database: DmInventDatabase) : InventArticleTaskDbRepository {

    /**
     * This is a getter, not a stored value, so each access asks for the active database again and
     * calls follow a database switch.
     */
    private val dao get() = database.activeDatabase().inventArticleTaskDao()

    override fun insert(entity: InventArticleTaskDbEntity): Either<Failure, Long> = dbResult { dao.insert(entity) }

    /**
     * The DAO's return value is dropped, and success becomes None.
     */
    override fun updateOrInsert(entity: InventArticleTaskDbEntity): Either<Failure, None> =
        dbResult { dao.updateOrInsert(entity) }.map { None }

    override fun deleteByDocId(docId: String): Either<Failure, None> =
        dbResult { dao.deleteByDocId(docId) }.map { None }

    override fun getListByDocId(docId: String): Either<Failure, List<InventArticleTaskDbEntityWithData>> =
        dbResult { database.activeDatabase().inventArticleTaskDao().getListByDocId(docId) }

    /**
     * The DAO method name geQtyByArticleId is used as declared, and a null quantity stays inside
     * Right.
     */
    override fun getQtyByArticleId(docId: String, articleId: String): Either<Failure, Float?> =
        dbResult { database.activeDatabase().inventArticleTaskDao().geQtyByArticleId(docId, articleId) }

    override fun hasTask(docId: String, articleId: String): Either<Failure, Boolean> =
        dbResult { database.activeDatabase().inventArticleTaskDao().hasTaskByDocIdArticleId(docId, articleId) }

}
