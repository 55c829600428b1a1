/*
 * Declares the data access contract for article tasks of an inventory document: writing, deleting
 * a document's tasks, and looking tasks up by document and article. Each call returns an Either
 * whose left side is a Failure.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent.article
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleTaskDbEntityWithData

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleTaskDbEntity

interface InventArticleTaskDbRepository {
    fun insert(entity: InventArticleTaskDbEntity): Either<Failure, Long>
    fun updateOrInsert(entity: InventArticleTaskDbEntity): Either<Failure, None>
    fun deleteByDocId(docId: String): Either<Failure, None>

    fun getListByDocId(docId: String): Either<Failure, List<InventArticleTaskDbEntityWithData>>
    /**
     * The quantity is a Float and may be null inside a successful result.
     */
    fun getQtyByArticleId(docId: String, articleId: String): Either<Failure, Float?>
    fun hasTask(docId: String, articleId: String): Either<Failure, Boolean>
}
