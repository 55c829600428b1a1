package com.galnodex.datamobile.inventory.data.repositories.invent.article
import com.galnodex.datamobile.inventory.core.functional.flatMap

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleDbEntity
import com.galnodex.datamobile.inventory.data.repositories.dbResult

class ArticleDbRepositoryImpl(private val database: DmInventDatabase) : ArticleDbRepository {

    private val dao get() = database.activeDatabase().articleDao()

    override fun insert(entity: ArticleDbEntity): Either<Failure, Long> = dbResult { dao.insert(entity) }

    override fun updateOrInsert(entity: ArticleDbEntity): Either<Failure, None> =
        dbResult { dao.updateOrInsert(entity) }.map { None }

    override fun delete(entity: ArticleDbEntity): Either<Failure, None> =
        dbResult { dao.delete(entity.id) }.map { None }

    override fun deleteAll(): Either<Failure, None> = dbResult { dao.deleteAll() }.map { None }

    override fun getById(id: String): Either<Failure, ArticleDbEntity> =
        dbResult { database.activeDatabase().articleDao().getById(id) }.flatMap { it?.let { v -> Either.Right(v) } ?: Either.Left(Failure.LocalDb.ItemNotFound) }

    override fun getListByBarcode(barcode: String): Either<Failure, List<ArticleDbEntity>> =
        dbResult { database.activeDatabase().articleDao().getListByBarcode(barcode) }

    override fun getListByRfid(rfid: String): Either<Failure, List<ArticleDbEntity>> =
        dbResult { database.activeDatabase().articleDao().getListByRfid(rfid) }

}
