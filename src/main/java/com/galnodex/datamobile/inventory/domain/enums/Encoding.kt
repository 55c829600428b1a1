/*
 * Lists the selectable text encodings, each with its charset name string.
 */
package com.galnodex.datamobile.inventory.domain.enums

enum class Encoding(val code: String) {
    UTF_8("UTF-8"),
    UTF_16("UTF-16"),
    UTF_16BE("UTF-16BE"),
    UTF_16LE("UTF-16LE"),
    UNICODE("Unicode"),
    WINDOWS_1251("Windows-1251");

    fun stringValue(): String {
        return code
    }

    companion object {
        /**
         * Matching is exact and case-sensitive, so "utf-8" returns null.
         */
        fun getByCode(code: String): Encoding? {
            return entries.firstOrNull { it.code == code }
        }
    }
}
