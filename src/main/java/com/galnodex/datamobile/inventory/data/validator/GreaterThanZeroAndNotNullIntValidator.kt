/*
 * Passes a nullable Int only when it is non-null and strictly positive.
 */
package com.galnodex.datamobile.inventory.data.validator

import com.galnodex.component.utils.Validator

class GreaterThanZeroAndNotNullIntValidator(messageOnFail: String) : Validator<Int?>(messageOnFail) {
    override fun validate(value: Int?): ValidateResult {
        // Zero fails, since the comparison is strict.
        return prepareResult(value != null && value > 0)
    }
}
