/*
 * Table and column names of the user table as string constants; casing is mixed, such as Code and
 * Login beside id, name and is_admin.
 */
package com.galnodex.datamobile.inventory.data.db.consts

/**
 * Пользователи
 */
object DbUserConst {
    /** Пользователи */
    const val TABLE = "user"

    const val ID = "id"

    const val BARCODE = "barcode"

    const val CODE = "Code"

    const val NAME = "name"

    const val LOGIN = "Login"

    const val PASSWORD = "password"

    const val IS_ADMIN = "is_admin"
}
