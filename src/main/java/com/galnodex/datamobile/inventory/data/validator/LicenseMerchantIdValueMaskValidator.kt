/*
 * Passes a nullable string only when it is exactly ten digits.
 */
package com.galnodex.datamobile.inventory.data.validator

import com.galnodex.component.utils.Validator
import kotlin.text.Regex

class LicenseMerchantIdValueMaskValidator(errorMessage: String) : Validator<String?>(errorMessage) {
    override fun validate(value: String?): ValidateResult {
        // For null, the safe call yields null, and the comparison with true turns that into a
        // failure.
        return prepareResult( value?.matches(Regex("\\d{10}")) == true)
    }
}
