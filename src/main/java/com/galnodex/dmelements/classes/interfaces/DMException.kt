package com.galnodex.dmelements.classes.interfaces

/**
 * An error whose message is meant for the user as it is; ThreadTask shows it without passing it to
 * the callback's own handlers.
 */
open class DMException(message: String?, cause: Throwable? = null) : Exception(message, cause)
