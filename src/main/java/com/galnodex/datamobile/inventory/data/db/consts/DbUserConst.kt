package com.galnodex.datamobile.inventory.data.db.consts

/**
 * Пользователи
 */
object DbUserConst {
    /** Пользователи */
    const val TABLE = "Users"

    const val CODE = "Code"

    const val NAME = "Name"

    const val LOGIN = "Login"

    const val PASSWORD = "Password"

    /**
     * Flag column; the cursor boolean helpers read any nonzero integer as true.
     */
    const val IS_ADMIN = "IsAdmin"
}
