/*
 * Converts nullable numbers and strings to display text or primitives without throwing. The
 * formatting helpers print the stack trace and return toString on failure. The Safety parsers fall
 * back to 0, false or an empty string.
 */
package com.galnodex.dmelements.extensions

import com.galnodex.dmelements.classes.DMUtils
import java.text.NumberFormat

@Deprecated("Use formatToUI", ReplaceWith("formatToUI(2)"))
fun Int?.toBoolean(): Boolean {
    // Null and zero give false; any other value, negatives included, gives true.
    return this != null && this != 0
}

@Deprecated("Use formatToUI", ReplaceWith("formatToUI(2)"))
fun Float?.formatUI(): String {
    return formatUI(false)
}

fun Float?.formatUI(replaceWhitespace: Boolean): String {
    return try {
        if (this == null) return "0"
        val value = NumberFormat.getInstance().apply { if (replaceWhitespace) isGroupingUsed = false }.format(this)
        // Strips no-break and plain spaces and turns a decimal comma into a dot, so "1,5" from a
        // comma locale becomes "1.5".
        if (replaceWhitespace) value.replace("\u00a0", "").replace(" ", "").replace(",", ".")
        else value
    } catch (e: Exception) {
        e.printStackTrace()
        this.toString()
    }
}

fun Float?.formatToUI(qtyDecimals: Int = 2): String {
    try {
        // A null receiver is sent to the catch, which returns "null".
        val value = this ?: throw NullPointerException()

        // Fractional values get qtyDecimals places, e.g. 2.5f gives "2.50"; whole values such as
        // 3f give "3".
        return if (value % 1 != 0f) {
            String.format("%.${qtyDecimals}f", value).replace(",", ".")
        } else {
            String.format("%.0f", value)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return this.toString()
    }
}

fun Float.round3(): Float { return try { (DMUtils.getRoundNumbersString(this, "###.###")).toFloat() } catch (e: Exception){ e.printStackTrace(); this } }
fun Float.round2(): Float { return try { (DMUtils.getRoundNumbersString(this, "###.##")).toFloat() } catch (e: Exception){ e.printStackTrace(); this } }

fun String?.removeIncorrectSymbols(): String {
    return this.let {
        if (it != null) {
            val pattern1 = it.replace("''", "\"")
            pattern1.replace("'", "\"")
        } else ""
    }
}

/**
 * Only "true" or "1" give true; other text such as "yes" gives false.
 */
fun String?.toBooleanSafety(): Boolean = if (isNullOrBlank() || this == "false" || this == "0") false else (this == "true" || this == "1")
fun String?.toIntSafety(): Int = try { if (isNullOrBlank()) 0 else this.toInt() } catch (e: Exception){ 0 }
fun String?.toFloatSafety(): Float = try { if (isNullOrBlank()) 0f else this.toFloat() } catch (e: Exception){ 0f }
fun String?.toStringSafety(): String = try { if (isNullOrBlank()) "" else this.toString() } catch (e: Exception) { "" }
