package com.galnodex.datamobile.inventory.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The current time as a Unix timestamp in seconds, as the app stores its dates. */
fun timestampInSeconds(): Long = System.currentTimeMillis() / 1000

/** Formats [timestamp] (milliseconds) with [mask]. */
fun fromTimestampWithMillis(timestamp: Long, mask: String): String =
    SimpleDateFormat(mask, Locale.getDefault()).format(Date(timestamp))

/** Formats this timestamp (seconds) with [mask]; null stays null. */
fun Long?.toMaskString(mask: String): String? =
    this?.let { SimpleDateFormat(mask, Locale.getDefault()).format(Date(it * 1000)) }

/** Parses this text with [mask]; null when it does not match. */
fun String.toDateOrNull(mask: String): Date? =
    try {
        SimpleDateFormat(mask, Locale.getDefault()).parse(this)
    } catch (e: ParseException) {
        null
    }
