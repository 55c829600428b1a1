/*
 * AppException subtype that forwards its optional message and cause unchanged.
 */
package com.galnodex.datamobile.inventory.core.exceptions

class WrongExchangeFormatException(
    message: String? = null,
    cause: Throwable? = null
) : AppException(message, cause)
