/*
 * Passes a nullable Int only when it is non-null and lies within the range given at construction.
 */
package com.galnodex.datamobile.inventory.data.validator

import com.galnodex.component.utils.Validator
import kotlin.ranges.IntRange

class IntRangeValidator(
    messageOnFail: String,
    private val range: IntRange
) : Validator<Int?>(messageOnFail) {
    override fun validate(value: Int?): ValidateResult {
        // An IntRange includes both ends, so with 1..10 both 1 and 10 pass and 11 fails.
        return prepareResult(value != null && value in range)
    }
}
