/*
 * Shared column and alias names, usable unqualified inside the objects that extend this class.
 */
package com.galnodex.datamobile.inventory.data.db.consts

abstract class DbConst {
    companion object {
        const val TOTAL_COUNT = "total_count"
        const val CREATED_AT = "created_at"
        const val UPDATED_AT = "updated_at"
    }
}
