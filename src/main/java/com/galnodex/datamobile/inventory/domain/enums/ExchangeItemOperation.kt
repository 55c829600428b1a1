/*
 * Decodes a per-item code, + for save and - for delete; any other string returns null.
 */
package com.galnodex.datamobile.inventory.domain.enums

enum class ExchangeItemOperation(val code: String) {
    SAVE("+"),
    DELETE("-");

    companion object {
        fun byCode(code: String): ExchangeItemOperation? {
            return entries.firstOrNull { it.code == code }
        }
    }
}
