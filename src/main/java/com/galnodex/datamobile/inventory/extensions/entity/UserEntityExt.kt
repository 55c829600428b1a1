package com.galnodex.datamobile.inventory.extensions.entity

import com.galnodex.datamobile.inventory.data.db.entities.UserDbEntity
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.repositories.UserDbRepository

fun User.toDbEntity() = UserDbEntity().also {
    it.rowId = rowId; it.id = id; it.name = name; it.barcode = barcode; it.password = password
    it.isAdmin = isAdmin; it.createdAt = createdAt; it.updatedAt = updatedAt
}

/** The admin the app creates while no user list was loaded (see UserDbRepository.DEFAULT_ADMIN_ID). */
fun User.Companion.defaultAdmin() = User(
    id = UserDbRepository.DEFAULT_ADMIN_ID,
    name = "Администратор",
    barcode = UserDbRepository.DEFAULT_ADMIN_ID,
    password = null,
    isAdmin = true,
)

/** True for the default admin, the only user before a user list is loaded. */
fun User.isDefault(): Boolean = id == UserDbRepository.DEFAULT_ADMIN_ID
