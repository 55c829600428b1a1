package com.galnodex.dmelements.classes.interfaces

/**
 * An error reported by the SOAP web service itself (the text between its error markers), as
 * opposed to a transport failure.
 */
open class SOAPException(message: String?, cause: Throwable? = null) : Exception(message, cause)
