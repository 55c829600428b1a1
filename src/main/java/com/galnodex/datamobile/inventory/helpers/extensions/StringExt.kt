package com.galnodex.datamobile.inventory.helpers.extensions

/**
 * Checked and return String type value as Int if possible
 * or returns String type as Object if is not possible to convert
 */
fun String.toIntOrString(): Any =
    this.toIntOrNull() ?: this
