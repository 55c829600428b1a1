/*
 * AppException subtype whose optional message and cause pass straight through.
 */
package com.galnodex.datamobile.inventory.core.exceptions

class LoadDataException(
    message: String? = null,
    cause: Throwable? = null
) : AppException(message, cause)
