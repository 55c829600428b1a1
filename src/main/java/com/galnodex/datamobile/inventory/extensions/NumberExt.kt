package com.galnodex.datamobile.inventory.extensions

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

fun Int?.orZero(): Int = this ?: 0

fun Float?.orZero(): Float = this ?: 0f

/** A quantity as text: whole numbers without a fraction, others with up to 3 decimal places. */
fun formatDecimalPlaces(qty: Float?): String =
    DecimalFormat("0.###", DecimalFormatSymbols(Locale.US)).format(qty ?: 0f)
