/*
 * Lists SaaS check outcomes, each tied to an integer code; getById maps a code back to its
 * constant and throws NoSuchElementException for any unmatched code.
 */
package com.galnodex.datamobile.inventory.enums

import java.util.NoSuchElementException

enum class SaasStates(val value: Int) {
    NO_NETWORK(0),
    ERROR_RESPONSE(1),
    SUCCESS(2),
    EMPTY_SETTINGS(3),
    UNKNOWN_ERROR(4),
    BAD_REQUEST(5);

    companion object {
        fun getById(id: Int): SaasStates {
            for (state in values()) {
                if (state.value == id) return state
            }
            throw NoSuchElementException("Array contains no element matching the predicate.")
        }
    }
}
