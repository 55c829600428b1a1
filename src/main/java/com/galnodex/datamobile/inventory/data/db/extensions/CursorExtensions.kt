/*
 * Adds typed, name-based readers to Cursor: each looks up the column by name and returns null or a
 * default when the column is absent or its value is SQL NULL, instead of passing index -1 to a
 * getter. Booleans are read as integers, where any non-zero value counts as true. Every reader
 * works on the cursor's current row, so the caller must move the cursor to a valid row first.
 */
package com.galnodex.datamobile.inventory.data.db.extensions

import android.database.Cursor

fun Cursor.getIntOrNullValue(fieldName: String): Int? {
    val index = getColumnIndex(fieldName)
    // getColumnIndex returns -1 for an unknown name, and the short-circuit means isNull is never
    // called with -1.
    return if(index == -1 || isNull(index)) null else getInt(index)
}

fun Cursor.getIntValue(fieldName: String, defaultValue: Int = 0): Int {
    val index = getColumnIndex(fieldName)
    return if(index == -1 || isNull(index)) defaultValue else getInt(index)
}

fun Cursor.getFloatOrNullValue(fieldName: String): Float? {
    val index = getColumnIndex(fieldName)
    return if(index == -1 || isNull(index)) null else getFloat(index)
}

fun Cursor.getFloatValue(fieldName: String, defaultValue: Float = 0f): Float {
    val index = getColumnIndex(fieldName)
    return if(index == -1 || isNull(index)) defaultValue else getFloat(index)
}

fun Cursor.getStringOrNullValue(fieldName: String): String? {
    val index = getColumnIndex(fieldName)
    return if(index == -1 || isNull(index)) null else getString(index)
}

fun Cursor.getStringValue(fieldName: String, defaultValue: String = ""): String {
    val index = getColumnIndex(fieldName)
    return if(index == -1 || isNull(index)) defaultValue else getString(index)
}

fun Cursor.getDoubleValue(fieldName: String, defaultValue: Double = 0.0): Double {
    val index = getColumnIndex(fieldName)
    return if(index == -1 || isNull(index)) defaultValue else getDouble(index)
}

fun Cursor.getLongValue(fieldName: String, defaultValue: Long = 0L): Long {
    val index = getColumnIndex(fieldName)
    return if(index == -1 || isNull(index)) defaultValue else getLong(index)
}

fun Cursor.getBooleanOrNullValue(fieldName: String): Boolean? {
    val index = getColumnIndex(fieldName)
    // A stored 2 or -1 also gives true; only 0 gives false.
    return if(index == -1 || isNull(index)) null else getInt(index) != 0
}

fun Cursor.getBooleanValue(fieldName: String): Boolean {
    val index = getColumnIndex(fieldName)
    return if(index == -1 || isNull(index)) false else getInt(index) != 0
}

/**
 * Same as getStringValue except that the default is the text of an empty JSON array.
 */
fun Cursor.getJsonStringValue(fieldName: String, defaultValue: String = "[]"): String {
    val index = getColumnIndex(fieldName)
    return if(index == -1 || isNull(index)) defaultValue else getString(index)
}
