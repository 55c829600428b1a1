package com.galnodex.datamobile.inventory.data.repositories.invent.subject
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.repositories.dbResult
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntityWithData

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase

class OwnerDbRepositoryImpl(
    @Suppress("unused") private val database: DmInventDatabase
) : OwnerDbRepository {
    override fun getList(): Either<Failure, List<OwnerDbEntityWithData>> =
        dbResult { database.activeDatabase().ownerDao().getList() }

    override fun getById(id: String): Either<Failure, OwnerDbEntityWithData> =
        dbResult { database.activeDatabase().ownerDao().getById(id) }.flatMap { it?.let { v -> Either.Right(v) } ?: Either.Left(Failure.LocalDb.ItemNotFound) }

    override fun getByBarcode(barcode: String): Either<Failure, OwnerDbEntityWithData> =
        dbResult { database.activeDatabase().ownerDao().getByBarcode(barcode) }.flatMap { it?.let { v -> Either.Right(v) } ?: Either.Left(Failure.LocalDb.ItemNotFound) }

    override fun getByBarcodeAndOrganization(barcode: String, organizationId: String): Either<Failure, OwnerDbEntityWithData> =
        dbResult { database.activeDatabase().ownerDao().getByBarcodeAndOrganization(barcode, organizationId) }.flatMap { it?.let { v -> Either.Right(v) } ?: Either.Left(Failure.LocalDb.ItemNotFound) }

    override fun insert(entity: OwnerDbEntity): Either<Failure, Long> =
        dbResult { database.activeDatabase().ownerDao().insert(entity) }

    override fun updateOrInsert(entity: OwnerDbEntity): Either<Failure, None> =
        dbResult { database.activeDatabase().ownerDao().updateOrInsert(entity) }.map { None }

    override fun delete(entity: OwnerDbEntity): Either<Failure, None> =
        dbResult { database.activeDatabase().ownerDao().delete(entity.id) }.map { None }

    override fun deleteAll(): Either<Failure, None> =
        dbResult { database.activeDatabase().ownerDao().deleteAll() }.map { None }
}
