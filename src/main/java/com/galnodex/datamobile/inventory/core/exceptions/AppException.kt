/*
 * Abstract base exception that passes an optional message and cause to Exception.
 */
package com.galnodex.datamobile.inventory.core.exceptions

abstract class AppException(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
