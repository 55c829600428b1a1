package com.galnodex.datamobile.inventory.data.repositories

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.entities.UserDbEntity

interface UserDbRepository {
    fun insert(entity: UserDbEntity): Either<Failure, Long>

    /** Updates the row with the entity's id, or inserts it when there is none. */
    fun updateOrInsert(entity: UserDbEntity): Either<Failure, None>

    /** Deletes the row with the entity's id. */
    fun delete(entity: UserDbEntity): Either<Failure, None>

    fun deleteAll(): Either<Failure, None>

    /** Removes the admin that is created while no user list was loaded. */
    fun deleteDefaultAdmin(): Either<Failure, None>

    companion object {
        /** Id of the admin created before any user list is loaded. */
        const val DEFAULT_ADMIN_ID = "admin"
    }

    fun getList(): Either<Failure, List<UserDbEntity>>
    fun getById(id: String): Either<Failure, UserDbEntity>
    fun getByBarcode(barcode: String): Either<Failure, UserDbEntity>
}
