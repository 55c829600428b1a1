package com.galnodex.datamobile.inventory.data.db.entities

/**
 * Row of the user table. barcode is the login; password may be null.
 */
class UserDbEntity : DbEntity() {
    var rowId: Long? = null

    lateinit var id: String

    lateinit var name: String

    lateinit var barcode: String

    var password: String? = null

    var isAdmin: Boolean = false
}
