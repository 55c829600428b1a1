/*
 * Table and column names of the Logs table as string constants; Owner_Code, Place_Code,
 * Employee_Code and Comment are spelled exactly as in the Arts table.
 */
package com.galnodex.datamobile.inventory.data.db.consts

/**
 * Логи
 */
object DbLogConst {
    /** Логи */
    const val TABLE = "Logs"

    const val ID = "ID"

    const val LOG_DATE = "LogDate"

    const val BARCODE = "Barcode"

    const val ART_CODE = "Art_Code"

    const val USER_CODE = "User_Code"

    const val OWNER_CODE = "Owner_Code"

    const val PLACE_CODE = "Place_Code"

    const val EMPLOYEE_CODE = "Employee_Code"

    const val LEFT_CODE = "Left_Code"

    const val QTY = "Qty"

    const val COMMENT = "Comment"
}
