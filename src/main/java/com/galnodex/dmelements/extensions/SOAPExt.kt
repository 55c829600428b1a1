/*
 * Renders values as SOAP text; null becomes an empty string, "0" or "false".
 */
package com.galnodex.dmelements.extensions

fun String?.toSOAP(): String = try {
    if (this == null) ""
    else this
        .replace("&", "&amp;")
        .replace("<", "&lt;")
        .replace(">", "&gt;")
} catch (e: Exception) { this.toStringSafety() }

fun Int?.toSOAP(): String = if (this == null) "0" else "$this"
fun Float?.toSOAP(): String = if (this == null) "0" else "$this"
fun Boolean?.toSOAP(): String = if (this == null) "false" else "$this"
