/*
 * Maps the codes + and - to loading with or without clearing first; any other code gives null.
 */
package com.galnodex.datamobile.inventory.domain.enums

enum class ExchangeFileOperationType(val code: String) {
    LOAD("+"),
    CLEAR_AND_LOAD("-");

    companion object {
        fun byCode(code: String): ExchangeFileOperationType? {
            return entries.firstOrNull { it.code == code }
        }
    }
}
