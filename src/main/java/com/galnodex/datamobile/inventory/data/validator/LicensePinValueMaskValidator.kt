/*
 * Passes a nullable string only when it is exactly four digits, such as "0042".
 */
package com.galnodex.datamobile.inventory.data.validator

import com.galnodex.component.utils.Validator
import kotlin.text.Regex

class LicensePinValueMaskValidator(errorMessage: String) : Validator<String?>(errorMessage) {
    override fun validate(value: String?): ValidateResult {
        // The whole string must match, so "12345" fails; null fails through the comparison with
        // true.
        return prepareResult( value?.matches(Regex("\\d{4}")) == true)
    }
}
