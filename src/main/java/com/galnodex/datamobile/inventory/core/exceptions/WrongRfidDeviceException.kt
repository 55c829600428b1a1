/*
 * AppException subtype with an optional message and cause and no extra state.
 */
package com.galnodex.datamobile.inventory.core.exceptions

class WrongRfidDeviceException(
    message: String? = null,
    cause: Throwable? = null
) : AppException(message, cause)
