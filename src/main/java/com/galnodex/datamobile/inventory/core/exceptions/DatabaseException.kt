/*
 * AppException subtype with a required, mutable message and no cause.
 */
package com.galnodex.datamobile.inventory.core.exceptions

class DatabaseException(override var message: String) : AppException(message)
