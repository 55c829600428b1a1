/*
 * Holds the table name and column names of the Arts table as compile-time string constants, so
 * code reading or writing that table shares one spelling of each name.
 */
package com.galnodex.datamobile.inventory.data.db.consts

/**
 * Артикулы
 */
object DbArtConst {
    /** Артикулы */
    const val TABLE = "Arts"

    const val CODE = "Code"

    const val NAME = "Name"

    const val BARCODE = "Barcode"

    const val OWNER_CODE = "Owner_Code"

    const val OWNER_NAME = "Owner_Name"

    const val PLACE_CODE = "Place_Code"

    const val PLACE_NAME = "Place_Name"

    const val EMPLOYEE_CODE = "Employee_Code"

    const val ALLOW_QTY = "AllowQty"

    const val RFID_TICKET = "RFIDTicket"

    const val COMMENT = "Comment"
}
