/*
 * Renders values as SQL literals and doubles single quotes inside strings, so O'Neil becomes
 * 'O''Neil'. Null gives null, and so does blank text in toSql.
 */
package com.galnodex.dmelements.extensions

fun String?.toSql(): String = if (isNullOrBlank()) "null" else "'${this.replace("'", "''")}'"
fun String?.toSqlNotNull(): String = if (isNullOrBlank()) "''" else "'${this.replace("'", "''")}'"
fun Int?.toSql(): String = if (this == null) "null" else "$this"
fun Float?.toSql(): String = if (this == null) "null" else "$this"
fun Boolean?.toSql(): String = if (this == null) "null" else if (this) "1" else "0"
